/*
 * Monitoring dimensions: instance is code 1 and application is code 2.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 监控维度 1 实例 2 应用
 */
public enum MonitorDimensionEnum {
    实例(1),
    应用(2);

    private final Integer code;

    MonitorDimensionEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
