-- 029_repository: the data-job scheduler's jobs, tasks, their runs and logs, and MySQL data sources.
CREATE TABLE IF NOT EXISTS data_job_base_info (
    id                 INT          NOT NULL AUTO_INCREMENT,
    name               VARCHAR(128) NOT NULL,
    owner              VARCHAR(64),
    cron               VARCHAR(64),
    row_status         INT,
    schedule_status    INT,
    schedule_next_time BIGINT,
    run_time           DATETIME,
    version            INT,
    create_time        DATETIME,
    update_time        DATETIME,
    update_by          VARCHAR(64),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS data_job_record_info (
    id          INT NOT NULL AUTO_INCREMENT,
    job_id      INT NOT NULL,
    job_status  INT,
    start_time  DATETIME,
    end_time    DATETIME,
    update_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_data_job_record_job (job_id)
);

CREATE TABLE IF NOT EXISTS data_task_base_info (
    id          INT NOT NULL AUTO_INCREMENT,
    job_id      INT NOT NULL,
    level       INT NOT NULL,
    row_status  INT,
    update_by   VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_data_task_base_job (job_id)
);

CREATE TABLE IF NOT EXISTS data_task_record_info (
    id            INT NOT NULL AUTO_INCREMENT,
    job_record_id INT,
    task_id       INT,
    level         INT,
    task_status   INT,
    create_time   DATETIME,
    start_time    DATETIME,
    end_time      DATETIME,
    PRIMARY KEY (id),
    KEY idx_data_task_record_job_record (job_record_id)
);

CREATE TABLE IF NOT EXISTS data_task_log_info (
    id            INT NOT NULL AUTO_INCREMENT,
    taskRecord_id INT,
    task_status   INT,
    create_time   DATETIME,
    PRIMARY KEY (id),
    KEY idx_data_task_log_record (taskRecord_id)
);

CREATE TABLE IF NOT EXISTS datasource_mysql_config (
    id              INT NOT NULL AUTO_INCREMENT,
    datasource_name VARCHAR(128),
    is_delete       INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
);
