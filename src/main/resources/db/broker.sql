-- Tables of the storage engine's MySQL layer (033 sql.entity). id, create_time and update_time are
-- the CommonParentData columns: inserts pass them as NULL and the database fills them in.
CREATE TABLE IF NOT EXISTS file_sequel_pace_task (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    unique_key VARCHAR(200),
    upload_Id VARCHAR(200),
    upload_state INT,
    region VARCHAR(16),
    file_path VARCHAR(100),
    business_code VARCHAR(50),
    module_name VARCHAR(32),
    storage_type VARCHAR(16),
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_file_sequel_pace_task_unique_key (unique_key),
    KEY idx_file_sequel_pace_task_upload_id (upload_Id)
);

CREATE TABLE IF NOT EXISTS file_unique_detection (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    unique_key VARCHAR(200),
    file_name VARCHAR(50),
    business_code VARCHAR(50),
    file_size BIGINT,
    file_url VARCHAR(255),
    file_path VARCHAR(100),
    module_name VARCHAR(32),
    storage_type VARCHAR(16),
    region VARCHAR(16),
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_file_unique_detection_unique_key (unique_key)
);

CREATE TABLE IF NOT EXISTS file_transfer_operation_task (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    task_id VARCHAR(64),
    job_id VARCHAR(64),
    job_type VARCHAR(12),
    job_params VARCHAR(512),
    job_state INT,
    job_result VARCHAR(512),
    job_order INT,
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_file_transfer_operation_task_task_id (task_id)
);

CREATE TABLE IF NOT EXISTS file_transfer_record (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    task_id VARCHAR(64),
    task_state INT,
    task_way INT,
    job_num INT,
    storage_type VARCHAR(16),
    file_url VARCHAR(256),
    file_path VARCHAR(256),
    module_name VARCHAR(64),
    output_path VARCHAR(256),
    transfer_file_url VARCHAR(256),
    transcoding VARCHAR(32),
    progress BIGINT,
    call_back VARCHAR(128),
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_file_transfer_record_task_id (task_id)
);

-- MysqlClient connects only with a password, and root has none on this machine: the engine's own
-- user (the broker.datasource settings).
CREATE USER IF NOT EXISTS 'dc_broker'@'%' IDENTIFIED BY 'dc-broker-local';
GRANT SELECT, INSERT, UPDATE, DELETE ON test.* TO 'dc_broker'@'%';
