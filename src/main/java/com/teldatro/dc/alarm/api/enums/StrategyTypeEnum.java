/*
 * Alarm strategy types: event-based is code 1 and threshold-based is code 2.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 告警类型：1 事件 2 阈值
 */
public enum StrategyTypeEnum {
    EVENT_ALARM(1),
    QUOTA_ALARM(2);

    private final Integer code;

    StrategyTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
