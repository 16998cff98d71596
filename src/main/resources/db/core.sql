-- Tables of the dc core SDK (017_core). The SDK writes NULL into create_time and update_time on
-- insert; its connection sets explicit_defaults_for_timestamp=0 so that they take the current time.

CREATE TABLE IF NOT EXISTS file_archive_record_0 (
    id                BIGINT       NOT NULL AUTO_INCREMENT,
    business_code     VARCHAR(64),
    file_size         BIGINT,
    from_file_url     VARCHAR(255),
    to_file_url       VARCHAR(255),
    from_file_path    VARCHAR(255),
    to_file_path      VARCHAR(255),
    region            VARCHAR(16),
    from_module_name  VARCHAR(64),
    from_storage_type VARCHAR(16),
    to_module_name    VARCHAR(64),
    to_storage_type   VARCHAR(16),
    archive_type      INT,
    status            INT,
    file_del_status   INT,
    create_time       TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time       TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS file_record_monitor (
    id                  BIGINT       NOT NULL AUTO_INCREMENT,
    file_url            VARCHAR(255),
    bucket_name         VARCHAR(255),
    path                VARCHAR(255),
    business_code       VARCHAR(64),
    group_id            VARCHAR(64),
    storage_type        VARCHAR(16),
    visit_public_count  BIGINT       NOT NULL DEFAULT 0,
    file_size           DOUBLE       NOT NULL DEFAULT 0,
    public_flow         DOUBLE       NOT NULL DEFAULT 0,
    visit_private_count BIGINT       NOT NULL DEFAULT 0,
    private_flow        DOUBLE       NOT NULL DEFAULT 0,
    file_del_status     INT          NOT NULL DEFAULT 0,
    create_time         TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time         TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS file_unfreeze_record (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    file_url      VARCHAR(255),
    file_path     VARCHAR(255),
    region        VARCHAR(16),
    module_name   VARCHAR(64),
    storage_type  VARCHAR(16),
    day           INT,
    status        INT,
    unfreeze_time BIGINT,
    create_time   TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS file_url_statistics (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    file_url      VARCHAR(255),
    path          VARCHAR(255),
    time_bucket   BIGINT       NOT NULL,
    frequency     INT          NOT NULL,
    source        VARCHAR(64),
    visit_count   BIGINT       NOT NULL,
    success_count BIGINT       NOT NULL,
    fail_count    BIGINT       NOT NULL,
    create_time   TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

-- One id segment row per business type (each table, and the archive index) for each environment
-- and region; max_id moves on by step each time a segment is taken, version guards the update.
CREATE TABLE IF NOT EXISTS id_info (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    biz_type    VARCHAR(63)  NOT NULL,
    env         VARCHAR(16)  NOT NULL,
    region      VARCHAR(16)  NOT NULL,
    begin_id    BIGINT       NOT NULL DEFAULT 0,
    max_id      BIGINT       NOT NULL DEFAULT 0,
    step        INT          NOT NULL DEFAULT 1000,
    delta       INT          NOT NULL DEFAULT 1,
    version     BIGINT       NOT NULL DEFAULT 0,
    create_time TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_id_info_biz (biz_type, env, region)
);

INSERT IGNORE INTO id_info (biz_type, env, region) VALUES
    ('file_archive_record', 'dev', 'mainland'),
    ('file_unfreeze_record', 'dev', 'mainland'),
    ('file_record_monitor', 'dev', 'mainland'),
    ('file_url_statistics', 'dev', 'mainland'),
    ('id_info', 'dev', 'mainland'),
    ('dc_skadi_file_archive_record', 'dev', 'mainland');
