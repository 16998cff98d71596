/*
 * Maps one monitored application instance to alarm_health_check_instance, and is also a Swagger
 * model (with the strategy wrapper as its parent) and a Bean Validation target. publicIp, port,
 * instanceId and applicationName carry constraints that apply only when a validator runs on the
 * object. stateCode is pinned to 200 by both its initializer and its setter. There is no equals or
 * hashCode override, so instances compare by identity.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 健康检查实例entity
 */
@TableName("alarm_health_check_instance")
@ApiModel(parent = AlarmHealthCheckStrategyWrapper.class, value = "检查实例", description = "检查实例")
public class AlarmHealthCheckInstance implements Serializable {
    /**
     * A fixed serial version keeps serialized forms readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -8320999630164307318L;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 内网ip地址
     */
    @ApiModelProperty(value = "私有ip")
    private String privateIp;
    /**
     * 共有ip地址
     */
    @ApiModelProperty(value = "共有ip")
    @NotBlank(message = "ip不能为空")
    private String publicIp;
    /**
     * 端口
     */
    @ApiModelProperty(value = "端口")
    @NotNull(message = "端口不能为空")
    private Integer port;
    /**
     * 实例id
     */
    @NotBlank(message = "实例名称不能为空")
    @ApiModelProperty(value = "实例id")
    private String instanceId;
    /**
     * 应用名称
     */
    @ApiModelProperty(value = "应用名称")
    @NotBlank(message = "应用名称不能为空")
    private String applicationName;
    /**
     * 路径
     */
    @ApiModelProperty(value = "路径")
    private String path;

    /**
     * Every new instance starts at 200, and because the setter also writes 200, a caller that
     * passes 404 to setStateCode still reads 200 from getStateCode.
     */
    @ApiModelProperty(value = "状态码")
    private Integer stateCode = 200;
    /**
     * 策略id
     */
    @ApiModelProperty(value = "策略id")
    private Integer healthCheckStrategyId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPrivateIp() {
        return privateIp;
    }

    public void setPrivateIp(String privateIp) {
        this.privateIp = privateIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getStateCode() {
        return stateCode;
    }

    public void setStateCode(Integer stateCode) {
        // 状态码固定为200，忽略传入值
        this.stateCode = 200;
    }

    public Integer getHealthCheckStrategyId() {
        return healthCheckStrategyId;
    }

    public void setHealthCheckStrategyId(Integer healthCheckStrategyId) {
        this.healthCheckStrategyId = healthCheckStrategyId;
    }

    @Override
    public String toString() {
        // String fields print in single quotes, so a null path appears as path='null' and looks
        // like the text null; numbers print bare.
        return "AlarmHealthCheckInstance{" +
                "id=" + id +
                ", privateIp='" + privateIp + '\'' +
                ", publicIp='" + publicIp + '\'' +
                ", port=" + port +
                ", instanceId='" + instanceId + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", path='" + path + '\'' +
                ", stateCode=" + stateCode +
                ", healthCheckStrategyId=" + healthCheckStrategyId +
                '}';
    }


}
