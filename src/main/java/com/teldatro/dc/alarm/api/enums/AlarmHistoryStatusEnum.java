/*
 * Status codes of an alarm record: 1 while it is alarming and 2 once it has recovered.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 告警记录状态：1 告警中 2 恢复正常
 */
public enum AlarmHistoryStatusEnum {
    告警中(1),
    恢复正常(2);

    private final Integer code;

    AlarmHistoryStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
