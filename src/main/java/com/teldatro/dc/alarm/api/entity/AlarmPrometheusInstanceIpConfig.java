/*
 * Maps rows of alarm_prometheus_instance_ip_config, the Prometheus instance address settings; only
 * the id column, generated by the database on insert, is mapped here.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * prometheus 实例 ip 配置
 */
@Data
@TableName("alarm_prometheus_instance_ip_config")
public class AlarmPrometheusInstanceIpConfig implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
