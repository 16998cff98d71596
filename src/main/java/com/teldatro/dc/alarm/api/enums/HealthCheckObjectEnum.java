/*
 * Kinds of target a health check can aim at; only standalone, code 1, is defined.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 健康检查对象：1 单机
 */
public enum HealthCheckObjectEnum {
    STANDALONE(1);

    private final Integer code;

    HealthCheckObjectEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
