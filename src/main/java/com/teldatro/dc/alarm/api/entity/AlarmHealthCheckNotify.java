/*
 * Maps one row of alarm_health_check_notify, linking a user name to a health-check strategy
 * through the strategy's numeric id.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 健康检查通知人
 */
@Data
@TableName("alarm_health_check_notify")
public class AlarmHealthCheckNotify implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer healthCheckStrategyId;

    private String userName;
}
