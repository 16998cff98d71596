/*
 * Query filter for alarm strategies by name, several monitor resource types and a required alarm
 * type, with paging inherited from BaseQuery.
 */
package com.teldatro.dc.alarm.api.model;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class AlarmStrategyQuery extends BaseQuery {

    @ApiModelProperty(value = "策略名称")
    private String groupName;

    //多选
    @ApiModelProperty(value = "监控资源类型")
    private Integer[] monitorResource;

    @NotNull(message = "告警类型不能为空")
    @ApiModelProperty(value = "告警类型")
    private Integer alarmType;


}
