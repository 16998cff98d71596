/*
 * Carries one event alarm rule: which event, how often and over what period it must occur, the
 * alarm level and delay, and the rule's execution state.
 */
package com.teldatro.dc.alarm.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 事件告警规则
 */
@Data
public class AlarmStrategyEventRuleVO implements Serializable {

    private Integer id;

    private String eventRuleNo;

    private Integer frequency;

    private String frequencyUnit;

    private String eventId;

    private Integer period;

    private Integer triggerTotal;

    private Integer alarmLevel;

    private Integer alarmDelay;

    private String alarmDelayUnit;

    private String executeRemark;

    private Integer executeState;

    private Integer strategyId;

    private Integer alarmMode;

    private String eventName;
}
