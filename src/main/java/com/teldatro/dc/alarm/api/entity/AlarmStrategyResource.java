/*
 * Maps one row of the alarm_strategy_resource table through MyBatis-Plus, linked to a strategy by
 * strategyId. It also holds a list of instances that has no column and is not read or written with
 * the row.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 告警策略资源表
 */
@Data
@TableName(value = "alarm_strategy_resource")
public class AlarmStrategyResource implements Serializable {
    /**
     * The database assigns the id on insert, so it is left null on new resources.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @TableField(value = "strategy_id")
    private Integer strategyId;

    @TableField(value = "resource_name")
    private String resourceName;

    @TableField(value = "resource_source")
    private Integer resourceSource;

    @TableField(value = "resource_dimension")
    private Integer resourceDimension;

    @TableField(value = "prometheus_service_name")
    private String prometheusServiceName;

    /**
     * exist = false keeps MyBatis-Plus from mapping this list, so it stays null unless code sets
     * it after loading.
     */
    @TableField(exist = false)
    private List<AlarmStrategyResourceInstance> instanceList;

}
