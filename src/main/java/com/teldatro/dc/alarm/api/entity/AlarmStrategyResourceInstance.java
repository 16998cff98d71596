/*
 * Maps one row of alarm_strategy_resource_instance: one monitored instance of a resource, with its
 * port, public and private addresses, and instance id.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 告警策略资源实例
 */
@Data
@TableName("alarm_strategy_resource_instance")
public class AlarmStrategyResourceInstance implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer resourceId;

    private Integer port;

    /**
     * The view object names this field publicIpAddress, so copying by property name does not carry
     * it across.
     */
    private String publicIp;

    private String privateIp;

    private String instanceId;
}
