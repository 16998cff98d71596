/*
 * Holds one row of the alarm_strategy_event_rule table and converts it to and from
 * AlarmStrategyEventRuleVO. transferFrom and transferTo each copy all fifteen fields of this
 * entity one by one, and needDelay reads alarmDelay to decide whether the alarm waits before
 * firing.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyEventRuleVO;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("alarm_strategy_event_rule")
public class AlarmStrategyEventRule implements Serializable {

	/**
	 * The id is filled by database auto-increment on insert and stays null on a new, unsaved rule.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	/**
	 * 告警触发关联的事件规则编号
	 */
	private String eventRuleNo;
	/**
	 * monitoring frequency
	 */
	private Integer frequency;
	/**
	 * frequency unit:second/minute/hour/day
	 */
	private String frequencyUnit;
	/**
	 * 事件ID
	 */
	private String eventId;
	/**
	 * 非连续触发的个数/连续触发的次数
	 */
	private Integer period;
	/**
	 * 触发个数
	 */
	private Integer triggerTotal;
	/**
	 * 告警等级
	 */
	private Integer alarmLevel;
	/**
	 * 告警延迟
	 */
	private Integer alarmDelay;
	/**
	 * 告警延迟单位:second/minute/hour
	 */
	private String alarmDelayUnit;
	/**
	 * 备注
	 */
	private String executeRemark;
	/**
	 * 告警状态：0：警告1：已告警
	 */
	private Integer executeState;
	/**
	 * 策略id
	 */
	private Integer strategyId;
	/**
	 * 告警方式
	 * 数值型：1:逐故障触发
	 * 文本型：2:连续同性触发:异性恢复(默认)
	 *		3:连续同性触发:异性不恢复
	 *		4:连续异性触发:异性恢复
	 *		5:持续触发
	 */
	private Integer alarmMode;
	/**
	 * 事件名称
	 */
	private String eventName;

	/**
	 * Builds a fresh entity from the VO, including its id, so a VO carrying an id yields an entity
	 * that points at that existing row; a null argument throws NullPointerException on the first
	 * getter.
	 */
	public static AlarmStrategyEventRule transferFrom(AlarmStrategyEventRuleVO eventRule){
		AlarmStrategyEventRule rule = new AlarmStrategyEventRule();
		rule.setAlarmDelay(eventRule.getAlarmDelay());
		rule.setEventRuleNo(eventRule.getEventRuleNo());
		rule.setAlarmMode(eventRule.getAlarmMode());
		rule.setEventId(eventRule.getEventId());
		rule.setStrategyId(eventRule.getStrategyId());
		rule.setAlarmLevel(eventRule.getAlarmLevel());
		rule.setAlarmDelayUnit(eventRule.getAlarmDelayUnit());
		rule.setExecuteRemark(eventRule.getExecuteRemark());
		rule.setExecuteState(eventRule.getExecuteState());
		rule.setFrequency(eventRule.getFrequency());
		rule.setFrequencyUnit(eventRule.getFrequencyUnit());
		rule.setId(eventRule.getId());
		rule.setPeriod(eventRule.getPeriod());
		rule.setTriggerTotal(eventRule.getTriggerTotal());
		rule.setEventName(eventRule.getEventName());
		return rule;
	}

	/**
	 * This mirrors transferFrom field for field, so a field added to the rule must be added to
	 * both methods or it is lost in one direction.
	 */
	public static AlarmStrategyEventRuleVO transferTo(AlarmStrategyEventRule eventRule){
		AlarmStrategyEventRuleVO ruleVO = new AlarmStrategyEventRuleVO();
		ruleVO.setAlarmDelay(eventRule.getAlarmDelay());
		ruleVO.setEventRuleNo(eventRule.getEventRuleNo());
		ruleVO.setAlarmMode(eventRule.getAlarmMode());
		ruleVO.setEventId(eventRule.getEventId());
		ruleVO.setStrategyId(eventRule.getStrategyId());
		ruleVO.setAlarmLevel(eventRule.getAlarmLevel());
		ruleVO.setAlarmDelayUnit(eventRule.getAlarmDelayUnit());
		ruleVO.setExecuteRemark(eventRule.getExecuteRemark());
		ruleVO.setExecuteState(eventRule.getExecuteState());
		ruleVO.setFrequency(eventRule.getFrequency());
		ruleVO.setFrequencyUnit(eventRule.getFrequencyUnit());
		ruleVO.setId(eventRule.getId());
		ruleVO.setPeriod(eventRule.getPeriod());
		ruleVO.setTriggerTotal(eventRule.getTriggerTotal());
		ruleVO.setEventName(eventRule.getEventName());
		return ruleVO;
	}

	/**
	 * 判断是否需要延迟
	 * @return true：需要延迟
	 */
	public boolean needDelay(){
		// Unboxing the Integer throws NullPointerException when alarmDelay is null; the unit is
		// ignored, so 0 gives false, 30 gives true whatever alarmDelayUnit holds, and a negative
		// value counts as no delay.
		return this.getAlarmDelay() > 0;
	}

}
