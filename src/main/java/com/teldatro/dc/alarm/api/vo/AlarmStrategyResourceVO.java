/*
 * Carries one monitored resource of an alarm strategy, with bean-validation rules for incoming
 * requests and a non-empty list of per-instance entries. Two static factories build it from other
 * sources. transferFromServiceRecord turns an application service record into an
 * application-dimension resource with one entry per instance that has a public IP.
 * transferFromEcsInstance turns a cloud server record into a resource with exactly one entry.
 */
package com.teldatro.dc.alarm.api.vo;

import com.teldatro.dc.alarm.api.entity.AlarmEcsInstance;
import com.teldatro.dc.alarm.api.enums.MonitorDimensionEnum;
import com.teldatro.dc.alarm.api.enums.MonitorResourceEnum;
import com.teldatro.dc.alarm.api.model.hawkeye.ServiceRecords;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Lombok generates the accessors, equals, hashCode and toString used by both factories.
 */
@Data
public class AlarmStrategyResourceVO implements Serializable {

    @ApiModelProperty(value = "自增主键id",readOnly = true)
    private Integer id;

    @ApiModelProperty(value = "策略主体自增主键",readOnly = true)
    private Integer strategyId;

    @ApiModelProperty(value = "资源名称：实例就为实例名，应用就是应用名称", required = true)
    @NotNull(message = "资源名称不能为空")
    private String resourceName;

    @ApiModelProperty(value = "资源来源", required = true)
    @NotNull(message = "资源来源不能为空")
    private Integer resourceSource;

    @ApiModelProperty(value = "资源维度", required = true)
    @NotNull(message = "资源维度不能为空")
    private Integer resourceDimension;

    @ApiModelProperty(value = "资源实例信息列表", required = true)
    @Valid
    @NotEmpty(message = "资源实例列表不能为空")
    private List<@Valid AlarmStrategyResourceInstanceVo> instanceVos;

    /**
     * Only the ECS factory fills this, copying the instance's public IP.
     */
    @ApiModelProperty("实例IP")
    private String instanceIp;

    @ApiModelProperty("实例ID,只用于给前端")
    private String resourceInstanceId;

    private String servicePort;

    /**
     * Only the service-record factory fills this, from the record's process name.
     */
    private String prometheusServiceName;


    /**
     * 转换而来
     * @param  records 服务信息
     * @return com.teldatro.dc.alarm.api.vo.AlarmStrategyResourceVO
     */
    public static AlarmStrategyResourceVO transferFromServiceRecord(ServiceRecords.Records records) {
        AlarmStrategyResourceVO alarmStrategyResourceVO = new AlarmStrategyResourceVO();
        alarmStrategyResourceVO.setResourceName(records.getApplyName());
        alarmStrategyResourceVO.setResourceDimension(MonitorDimensionEnum.应用.getCode());
        List<AlarmStrategyResourceInstanceVo> instanceVoList = new ArrayList<>();
        // The record id is a string here, so a non-numeric id throws NumberFormatException and no
        // object is returned.
        alarmStrategyResourceVO.setId(Integer.valueOf(records.getId()));
        alarmStrategyResourceVO.setPrometheusServiceName(records.getProcessName());
        // 只收集有公网IP的实例
        records.getApplyInstanceVOList().forEach(apply -> Optional.ofNullable(apply.getPublicIpAddress()).ifPresent(inst -> {
                AlarmStrategyResourceInstanceVo instanceVo = new AlarmStrategyResourceInstanceVo();
                instanceVo.setId(Integer.valueOf(apply.getId()));
                instanceVo.setPrometheusInstanceName(apply.getInstance());
                instanceVo.setInnerIpAddress(apply.getInnerIpAddress());
                instanceVo.setPublicIpAddress(apply.getPublicIpAddress());
                // The port arrives as a string and is parsed per instance; one unparsable port
                // aborts the whole conversion.
                instanceVo.setPort(Integer.parseInt(apply.getPort()));
                instanceVo.setInstanceId(apply.getHostInfoId());
                instanceVoList.add(instanceVo);
            }));
        alarmStrategyResourceVO.setInstanceVos(instanceVoList);
        return alarmStrategyResourceVO;
    }

    public static AlarmStrategyResourceVO transferFromEcsInstance(AlarmEcsInstance alarmEcsInstance){
        AlarmStrategyResourceVO alarmStrategyResourceVO = new AlarmStrategyResourceVO();
        alarmStrategyResourceVO.setResourceName(alarmEcsInstance.getInstanceName());
        alarmStrategyResourceVO.setResourceInstanceId(alarmEcsInstance.getInstanceId());
        // intValue is called on the entity id, so a null id throws NullPointerException.
        alarmStrategyResourceVO.setId(alarmEcsInstance.getId().intValue());
        // 默认为云服务
        alarmStrategyResourceVO.setResourceSource(MonitorResourceEnum.云服务器ECS.getCode());
        alarmStrategyResourceVO.setResourceDimension(MonitorDimensionEnum.应用.getCode());
        alarmStrategyResourceVO.setInstanceIp(alarmEcsInstance.getPublicIp());
        List<AlarmStrategyResourceInstanceVo> instanceVoList = new ArrayList<>();
        AlarmStrategyResourceInstanceVo instanceVo = new AlarmStrategyResourceInstanceVo();
        instanceVo.setInnerIpAddress(alarmEcsInstance.getPrivateIp());
        instanceVo.setPublicIpAddress(alarmEcsInstance.getPublicIp());
        instanceVo.setInstanceId(alarmEcsInstance.getInstanceId());
        instanceVo.setPrometheusInstanceName(alarmEcsInstance.getInstanceName());
        // No port comes from the ECS record, so the entry uses 22, the standard SSH port.
        instanceVo.setPort(22);
        instanceVoList.add(instanceVo);
        alarmStrategyResourceVO.setInstanceVos(instanceVoList);
        return alarmStrategyResourceVO;
    }

}
