/*
 * View form of a strategy resource instance. It names the addresses publicIpAddress and
 * innerIpAddress and adds the Prometheus instance name.
 */
package com.teldatro.dc.alarm.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 告警策略资源实例
 */
@Data
public class AlarmStrategyResourceInstanceVo implements Serializable {

    private Integer id;

    private Integer resourceId;

    private Integer port;

    private String publicIpAddress;

    private String innerIpAddress;

    private String instanceId;

    private String prometheusInstanceName;
}
