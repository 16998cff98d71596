/*
 * Maps one row of the alarm_strategy_rule table through MyBatis-Plus and converts it to and from
 * AlarmStrategyRuleVO. transferFrom and transferTo each copy the same sixteen fields one to one,
 * with no checks or defaults. A field added to the entity or the VO must be added to both methods,
 * or it is dropped in that direction. needDelay reads only alarmDelay and ignores its unit.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyRuleVO;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 告警策略规则表
 */
@Data
@TableName("alarm_strategy_rule")
public class AlarmStrategyRule implements Serializable {

    /**
     * With IdType.AUTO, a null id lets the database assign one on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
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

    private String quoteName;

    /**
     * Builds a new entity from a non-null VO, since the first getter call would throw on null. The
     * VO's id is copied as is, so a VO with an id refers to an existing row. A null id leaves the
     * new row's id to the database.
     */
    public static AlarmStrategyRule transferFrom(AlarmStrategyRuleVO ruleVO){
        AlarmStrategyRule alarmStrategyRule = new AlarmStrategyRule();
        alarmStrategyRule.setId(ruleVO.getId());
        alarmStrategyRule.setRuleNo(ruleVO.getRuleNo());
        alarmStrategyRule.setAlarmMode(ruleVO.getAlarmMode());
        alarmStrategyRule.setStrategyId(ruleVO.getStrategyId());
        alarmStrategyRule.setFrequency(ruleVO.getFrequency());
        alarmStrategyRule.setFrequencyUnit(ruleVO.getFrequencyUnit());
        alarmStrategyRule.setQuotaId(ruleVO.getQuotaId());
        alarmStrategyRule.setConsecutiveTimes(ruleVO.getConsecutiveTimes());
        alarmStrategyRule.setTriggerSymbol(ruleVO.getTriggerSymbol());
        alarmStrategyRule.setTriggerThreshold(ruleVO.getTriggerThreshold());
        alarmStrategyRule.setAlarmLevel(ruleVO.getAlarmLevel());
        alarmStrategyRule.setAlarmDelay(ruleVO.getAlarmDelay());
        alarmStrategyRule.setAlarmDelayUnit(ruleVO.getAlarmDelayUnit());
        alarmStrategyRule.setExecuteRemark(ruleVO.getExecuteRemark());
        alarmStrategyRule.setExecuteState(ruleVO.getExecuteState());
        alarmStrategyRule.setQuoteName(ruleVO.getQuoteName());
        return alarmStrategyRule;
    }

    /**
     * Mirrors transferFrom field for field. The fields are immutable wrappers and strings, so the
     * VO shares their values without any risk of changing the entity.
     */
    public static AlarmStrategyRuleVO transferTo(AlarmStrategyRule alarmStrategyRule){
        AlarmStrategyRuleVO ruleVO = new AlarmStrategyRuleVO();
        ruleVO.setId(alarmStrategyRule.getId());
        ruleVO.setRuleNo(alarmStrategyRule.getRuleNo());
        ruleVO.setAlarmMode(alarmStrategyRule.getAlarmMode());
        ruleVO.setStrategyId(alarmStrategyRule.getStrategyId());
        ruleVO.setFrequency(alarmStrategyRule.getFrequency());
        ruleVO.setFrequencyUnit(alarmStrategyRule.getFrequencyUnit());
        ruleVO.setQuotaId(alarmStrategyRule.getQuotaId());
        ruleVO.setConsecutiveTimes(alarmStrategyRule.getConsecutiveTimes());
        ruleVO.setTriggerSymbol(alarmStrategyRule.getTriggerSymbol());
        ruleVO.setTriggerThreshold(alarmStrategyRule.getTriggerThreshold());
        ruleVO.setAlarmLevel(alarmStrategyRule.getAlarmLevel());
        ruleVO.setAlarmDelay(alarmStrategyRule.getAlarmDelay());
        ruleVO.setAlarmDelayUnit(alarmStrategyRule.getAlarmDelayUnit());
        ruleVO.setExecuteRemark(alarmStrategyRule.getExecuteRemark());
        ruleVO.setExecuteState(alarmStrategyRule.getExecuteState());
        ruleVO.setQuoteName(alarmStrategyRule.getQuoteName());
        return ruleVO;
    }

    /**
     * Positive delays give true: alarmDelay 5 returns true, while 0 or -1 return false. alarmDelay
     * must not be null, because unboxing it for the comparison would throw NullPointerException.
     */
    public boolean needDelay(){
        return alarmDelay > 0;
    }

}
