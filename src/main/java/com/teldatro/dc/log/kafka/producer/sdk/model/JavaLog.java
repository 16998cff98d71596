/*
 * Log record model that adds a log level string to the fields inherited from BaseLog.
 */
package com.teldatro.dc.log.kafka.producer.sdk.model;

import com.teldatro.dc.log.model.BaseLog;

/**
 * Java 日志
 *
 */
public class JavaLog extends BaseLog {

    /** 日志级别 */
    private String logLevel;

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }
}
