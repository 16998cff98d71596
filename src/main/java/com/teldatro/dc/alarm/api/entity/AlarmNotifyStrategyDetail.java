/*
 * Maps one row of alarm_notify_strategy_detail: a named message strategy, the template it uses by
 * id, and whether it is enabled.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息通知策略
 */
@Data
@TableName("alarm_notify_strategy_detail")
public class AlarmNotifyStrategyDetail implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private String strategyName;

    private Integer templateId;

    /**
     * A primitive boolean, so it reads false when unset.
     */
    private boolean notifyStrategyEnable;
}
