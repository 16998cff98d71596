/*
 * Strategy run states: code 0 is stopped and code 1 is started.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 策略状态：0 停止 1 启动
 */
public enum StrategyStatusEnum {
    STOP(0),
    START(1);

    private final Integer code;

    StrategyStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
