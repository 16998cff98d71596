/*
 * Maps three logging frameworks to fixed integer codes 1 to 3, read back through getType.
 */
package com.teldatro.dc.log.constant;

/**
 * 日志框架的类型
 */
public enum LogType {

    /**
     * 日志框架
     */
    LOGBACK(1),
    LOG4J(2),
    LOG4j2(3);

    private final Integer type;

    LogType(final Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
