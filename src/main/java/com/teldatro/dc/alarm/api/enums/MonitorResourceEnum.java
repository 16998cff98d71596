/*
 * Kinds of monitored resource: cloud server is code 1 and application is code 2.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 监控资源 1. ECS 2. 应用
 */
public enum MonitorResourceEnum {
    云服务器ECS(1),
    应用(2);

    private final Integer code;

    MonitorResourceEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 按编码匹配，无匹配时为 null
     */
    public static MonitorResourceEnum matchCode(Integer code) {
        // Returns null for a null code or for any code other than 1 or 2.
        for (MonitorResourceEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
