package com.teldatro.dc.apigateway.commons.statistic.event;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * api接口调用事件, api接口被调用触发
 */
@Getter
@Setter
@ToString
public class ApiInvokeEvent {
    /**
     * 接口访问时间戳
     */
    private Long timestamp;
    /**
     * api接口id
     */
    private Long apiInfoId;
    /**
     * gateway_developer的id
     */
    private Long gatewayDeveloperId;
}
