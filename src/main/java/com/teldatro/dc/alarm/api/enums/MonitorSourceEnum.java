/*
 * Sources of monitoring data by cloud provider, codes 1 and 2.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 监控来源 1 阿里云 2 腾讯云
 */
public enum MonitorSourceEnum {
    阿里云(1),
    腾讯云(2);

    private final Integer code;

    MonitorSourceEnum(Integer code) {
        this.code = code;
    }

    /**
     * 按编码匹配，无匹配时为 null
     */
    public static MonitorSourceEnum matchCode(Integer code) {
        // This is the only use of the code, since no getter exposes it; an unknown or null code
        // gives null.
        for (MonitorSourceEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
