/*
 * Holds one row of the alarm_strategy_body table, mapped by MyBatis-Plus, with Lombok generating
 * getters, setters, equals, hashCode and toString. The meanings of the alarm mode and status codes
 * are given on their fields, and the class is serializable so instances can be passed across
 * process boundaries.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("alarm_strategy_body")
public class AlarmStrategyBody implements Serializable {

	/**
	 * The database assigns this id by auto-increment on insert, so a newly built instance keeps it
	 * null until it is saved.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	/**
	 * 告警策略体编号
	 */
	private String bodyNo;
	/**
	 * 告警策略体类型：系统告警，应用告警
	 */
	private Integer type;
	/**
	 * 策略组编号
	 */
	private String groupName;
	/**
	 * 监控资源
	 */
	private Integer monitorResource;
	/**
	 * 监控来源
	 */
	private Integer monitorSource;
	/**
	 * 监控维度
	 */
	private Integer monitorDimension;
	/**
	 * 监控范围
	 */
	private Integer monitorRange;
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
	 * 通知方式
	 */
	private String notifyWay;
	/**
	 * 告警执行体id
	 */
	private String executeModuleId;
	/**
	 * 创建时间
	 */
	private Date createTime;

	private String createBy;

	private Date modifyTime;

	private String modifyBy;

	/**
	 * 状态：
	 * 1：开启
	 * 2：关闭
	 */
	@TableField(value = "status")
	private Integer status;

	private String alarmCallbackUrls;

}
