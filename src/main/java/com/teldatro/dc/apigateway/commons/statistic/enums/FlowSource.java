package com.teldatro.dc.apigateway.commons.statistic.enums;

/**
 * 是否为流量包请求
 */
public enum FlowSource {
    /**
     * 公共api请求
     */
    API_FREE,
    /**
     * 流量包请求
     */
    FLOW_PACKAGE
}
