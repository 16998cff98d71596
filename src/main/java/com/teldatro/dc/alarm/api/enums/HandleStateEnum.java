/*
 * Handling state of an alarm; only the pending state, code 0, is defined.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 告警处理状态：0 待处理
 */
public enum HandleStateEnum {
    待处理(0);

    private final Integer code;

    HandleStateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
