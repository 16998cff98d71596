/*
 * Maps one row of alarm_notify_match_condition: a key and value pair owned by the message strategy
 * named in strategyId; one strategy can own several rows.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息策略匹配条件
 */
@Data
@TableName("alarm_notify_match_condition")
public class AlarmNotifyMatchCondition implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer strategyId;

    private String strategyKey;

    private String strategyValue;
}
