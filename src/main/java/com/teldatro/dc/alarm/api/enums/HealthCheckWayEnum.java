/*
 * Links each health-check way's stored numeric code to the type string that a check processor
 * reports, so either can be looked up from the other.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 健康检查方式：编码存于策略表，类型是检查处理器的 getType
 */
public enum HealthCheckWayEnum {
    HTTP_REQUEST(1, "HTTP"),
    TCP_SUPER_SENSE(2, "TCP"),
    CURL(3, "CURL");

    private final Integer code;

    private final String type;

    HealthCheckWayEnum(Integer code, String type) {
        this.code = code;
        this.type = type;
    }

    public Integer getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    /**
     * 按编码匹配，无匹配时为 null
     */
    public static HealthCheckWayEnum matchCode(Integer code) {
        // A null or unknown code, such as 4, gives null.
        for (HealthCheckWayEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 按处理器类型匹配，无匹配时为 null
     */
    public static HealthCheckWayEnum matchType(String type) {
        // Compares exactly and with case: "TCP" gives TCP_SUPER_SENSE, while "tcp" or null gives
        // null.
        for (HealthCheckWayEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
