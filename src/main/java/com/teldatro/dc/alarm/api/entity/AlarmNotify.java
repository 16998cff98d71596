/*
 * Maps one row of alarm_notify: one recipient of a message strategy, found by strategyId, with
 * every contact handle a notice could use.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息策略通知人
 */
@Data
@TableName("alarm_notify")
public class AlarmNotify implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer strategyId;

    private String userId;

    private String userName;

    private String phone;

    private String email;

    private String qwUserId;

    private String workerNo;

    /**
     * Stored per recipient as free text, not as an enum.
     */
    private String notifyWay;

    private Integer notifyFor;
}
