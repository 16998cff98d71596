/*
 * Carries one threshold alarm rule: the metric, comparison symbol and threshold, the number of
 * consecutive hits that trigger it, check frequency, alarm level, delay, and execution state.
 */
package com.teldatro.dc.alarm.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 阈值告警规则
 */
@Data
public class AlarmStrategyRuleVO implements Serializable {

    private Integer id;

    private String ruleNo;

    private Integer alarmMode;

    private Integer strategyId;

    private Integer frequency;

    private String frequencyUnit;

    private String quotaId;

    private Integer consecutiveTimes;

    private String triggerSymbol;

    private Double triggerThreshold;

    private Integer alarmLevel;

    private Integer alarmDelay;

    private String alarmDelayUnit;

    private String executeRemark;

    private Integer executeState;

    /**
     * Holds the metric's display name alongside quotaId.
     */
    private String quoteName;
}
