/*
 * Maps rows of alarm_notify_result, the record of sent notices; only the id column, generated by
 * the database on insert, is mapped.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 通知发送记录
 */
@Data
@TableName("alarm_notify_result")
public class AlarmNotifyResult implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
