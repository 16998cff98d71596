/*
 * Alarm modes, each with a numeric code and a text description.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 告警模式 1 prometheus 2 shell
 */
public enum AlarmModeEnum {
    PROMETHEUS(1, "prometheus"),
    SHELL(2, "shell");

    private final Integer code;

    private final String desc;

    AlarmModeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 按编码匹配，无匹配时为 null
     */
    public static AlarmModeEnum matchCode(Integer code) {
        // Scans both constants in order. A null or unknown code, such as 3, gives null, so check
        // the result before calling getDesc.
        for (AlarmModeEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
