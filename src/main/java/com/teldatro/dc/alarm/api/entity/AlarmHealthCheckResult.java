/*
 * Maps one row of alarm_health_check_result: the outcome of one check against one address, given
 * as ip, port and path. The strategy, cluster and service names are copied in as plain text rather
 * than referenced.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 健康检查结果（只记录异常）
 */
@Data
@TableName("alarm_health_check_result")
public class AlarmHealthCheckResult implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Points at the strategy by its uniqueNo string, not by its numeric id.
     */
    private String healthCheckStrategyUniqueNo;

    private String ip;

    private Integer port;

    private String path;

    private Boolean health;

    private String result;

    private String strategyName;

    private String clusterName;

    private String serviceName;

    private Date createTime;
}
