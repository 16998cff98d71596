/*
 * Maps one row of alarm_health_check_strategy: what to check and how, how often, how recipients
 * are notified, and the strategy's last known health.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 健康检查策略
 */
@Data
@TableName("alarm_health_check_strategy")
public class AlarmHealthCheckStrategy implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private String strategyName;

    private Integer checkObject;

    /**
     * Holds a HealthCheckWayEnum code; HealthCheckWayEnum.matchCode turns it back into a way, or
     * into null for an unknown code.
     */
    private Integer checkWay;

    private Integer checkPeriod;

    private String notifyWay;

    /**
     * A primitive boolean, so it reads false, never null, when the column is unset.
     */
    private boolean health;

    private Date lastUnhealthTime;

    private String createBy;

    private Date createTime;

    private String modifyBy;

    private Date modifyTime;

    private Integer unhealthQuota;

    private Integer status;

    private String uniqueNo;

    private String curlExpress;

    private String expectResponseCode;

    private String expectResponseCodePlaceholder;
}
