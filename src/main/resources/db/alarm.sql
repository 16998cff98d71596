-- Tables of the alarm health-check engine (004_api entities, 009_repository mappers).

CREATE TABLE IF NOT EXISTS alarm_ecs_instance (
    id INT NOT NULL AUTO_INCREMENT,
    region_id VARCHAR(255) NULL,
    instance_id VARCHAR(255) NULL,
    host_name VARCHAR(255) NULL,
    instance_name VARCHAR(255) NULL,
    private_ip VARCHAR(255) NULL,
    public_ip VARCHAR(255) NULL,
    network_type VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_event_history (
    id INT NOT NULL AUTO_INCREMENT,
    dimension INT NULL,
    down_resource VARCHAR(255) NULL,
    alarm_time DATETIME NULL,
    resource VARCHAR(255) NULL,
    quota_name VARCHAR(255) NULL,
    event_detail TEXT NULL,
    alarm_mode VARCHAR(255) NULL,
    source VARCHAR(255) NULL,
    handle_state INT NULL,
    handle_by VARCHAR(255) NULL,
    handle_time DATETIME NULL,
    status INT NULL,
    recover_time DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_health_check_instance (
    id INT NOT NULL AUTO_INCREMENT,
    private_ip VARCHAR(255) NULL,
    public_ip VARCHAR(255) NULL,
    port INT NULL,
    instance_id VARCHAR(255) NULL,
    application_name VARCHAR(255) NULL,
    path VARCHAR(255) NULL,
    state_code INT NULL,
    health_check_strategy_id INT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_health_check_notify (
    id INT NOT NULL AUTO_INCREMENT,
    health_check_strategy_id INT NULL,
    user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_health_check_result (
    id INT NOT NULL AUTO_INCREMENT,
    health_check_strategy_unique_no VARCHAR(255) NULL,
    ip VARCHAR(255) NULL,
    port INT NULL,
    path VARCHAR(255) NULL,
    health TINYINT(1) NULL,
    result TEXT NULL,
    strategy_name VARCHAR(255) NULL,
    cluster_name VARCHAR(255) NULL,
    service_name VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_health_check_strategy (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_name VARCHAR(255) NULL,
    check_object INT NULL,
    check_way INT NULL,
    check_period INT NULL,
    notify_way VARCHAR(255) NULL,
    health TINYINT(1) NULL,
    last_unhealth_time DATETIME NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    modify_by VARCHAR(255) NULL,
    modify_time DATETIME NULL,
    unhealth_quota INT NULL,
    status INT NULL,
    unique_no VARCHAR(255) NULL,
    curl_express TEXT NULL,
    expect_response_code TEXT NULL,
    expect_response_code_placeholder TEXT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_message_template (
    id INT NOT NULL AUTO_INCREMENT,
    message_template_name VARCHAR(255) NULL,
    message_template_style INT NULL,
    message_template_content TEXT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_notify (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_id INT NULL,
    user_id VARCHAR(255) NULL,
    user_name VARCHAR(255) NULL,
    phone VARCHAR(255) NULL,
    email VARCHAR(255) NULL,
    qw_user_id VARCHAR(255) NULL,
    worker_no VARCHAR(255) NULL,
    notify_way VARCHAR(255) NULL,
    notify_for INT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_notify_match_condition (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_id INT NULL,
    strategy_key VARCHAR(255) NULL,
    strategy_value VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_notify_result (
    id INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_notify_strategy_detail (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_name VARCHAR(255) NULL,
    template_id INT NULL,
    notify_strategy_enable TINYINT(1) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_prometheus_instance_ip_config (
    id INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_prometheus_quota_definition (
    id INT NOT NULL AUTO_INCREMENT,
    quota_id VARCHAR(255) NULL,
    quota_name VARCHAR(255) NULL,
    belong_dimension INT NULL,
    quota_express TEXT NULL,
    belong_resource INT NULL,
    quota_type VARCHAR(255) NULL,
    quota_unit VARCHAR(255) NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_quota_history (
    id INT NOT NULL AUTO_INCREMENT,
    alarm_time DATETIME NULL,
    dimension INT NULL,
    down_resource VARCHAR(255) NULL,
    resource VARCHAR(255) NULL,
    quota_name VARCHAR(255) NULL,
    alarm_subject VARCHAR(255) NULL,
    alarm_detail TEXT NULL,
    trigger_value DOUBLE NULL,
    source VARCHAR(255) NULL,
    level INT NULL,
    notify_object VARCHAR(255) NULL,
    status INT NULL,
    recover_time DATETIME NULL,
    alarm_mode VARCHAR(255) NULL,
    strategy_no VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_body (
    id INT NOT NULL AUTO_INCREMENT,
    body_no VARCHAR(255) NULL,
    type INT NULL,
    group_name VARCHAR(255) NULL,
    monitor_resource INT NULL,
    monitor_source INT NULL,
    monitor_dimension INT NULL,
    monitor_range INT NULL,
    alarm_mode INT NULL,
    notify_way VARCHAR(255) NULL,
    execute_module_id VARCHAR(255) NULL,
    create_time DATETIME NULL,
    create_by VARCHAR(255) NULL,
    modify_time DATETIME NULL,
    modify_by VARCHAR(255) NULL,
    status INT NULL,
    alarm_callback_urls TEXT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_event_rule (
    id INT NOT NULL AUTO_INCREMENT,
    event_rule_no VARCHAR(255) NULL,
    frequency INT NULL,
    frequency_unit VARCHAR(255) NULL,
    event_id VARCHAR(255) NULL,
    period INT NULL,
    trigger_total INT NULL,
    alarm_level INT NULL,
    alarm_delay INT NULL,
    alarm_delay_unit VARCHAR(255) NULL,
    execute_remark VARCHAR(255) NULL,
    execute_state INT NULL,
    strategy_id INT NULL,
    alarm_mode INT NULL,
    event_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_notify (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_id INT NULL,
    user_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_resource (
    id INT NOT NULL AUTO_INCREMENT,
    strategy_id INT NULL,
    resource_name VARCHAR(255) NULL,
    resource_source INT NULL,
    resource_dimension INT NULL,
    prometheus_service_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_resource_instance (
    id INT NOT NULL AUTO_INCREMENT,
    resource_id INT NULL,
    port INT NULL,
    public_ip VARCHAR(255) NULL,
    private_ip VARCHAR(255) NULL,
    instance_id VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_strategy_rule (
    id INT NOT NULL AUTO_INCREMENT,
    rule_no VARCHAR(255) NULL,
    alarm_mode INT NULL,
    strategy_id INT NULL,
    frequency INT NULL,
    frequency_unit VARCHAR(255) NULL,
    quota_id VARCHAR(255) NULL,
    consecutive_times INT NULL,
    trigger_symbol VARCHAR(255) NULL,
    trigger_threshold DOUBLE NULL,
    alarm_level INT NULL,
    alarm_delay INT NULL,
    alarm_delay_unit VARCHAR(255) NULL,
    execute_remark VARCHAR(255) NULL,
    execute_state INT NULL,
    quote_name VARCHAR(255) NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS alarm_shell_script (
    id INT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (id)
);
