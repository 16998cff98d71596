/*
 * Names the kinds of flow counters: flow package, requests inside a flow package, app requests and
 * single-API requests. Each kind comes as a pre/post pair. Every constant carries a lookup key, a
 * Chinese description and a position of either "pre" or "post". matchKey turns a stored key back
 * into a constant, and isPre and isPost classify a constant by its position.
 */
package com.teldatro.dc.apigateway.commons.statistic.enums;

public enum FlowType {
    /**
     * 流量包流量前
     */
    FLOW_PACKAGE_PRE("flow_package_pre", "流量包前，指用户充值的调用次数剩余量", "pre"),
    /**
     * 流量包流量后
     */
    FLOW_PACKAGE_POST("flow_package_post", "流量包后，指用户充值的调用次数剩余量", "post"),
    /**
     * 流量包内请求流量前
     */
    IN_FLOW_PACKAGE_REQUEST_PRE("in_flow_package_pre", "开发者请求前流量，指用户流量包内的接口调用次数", "pre"),
    /**
     * 流量包内请求流量后
     */
    IN_FLOW_PACKAGE_REQUEST_POST("in_flow_package_post", "开发者请求后流量，指用户流量包内的接口调用次数", "post"),
    /**
     * App请求流量前
     */
    APP_REQUEST_PRE("app_pre", "APP请求前流量", "pre"),
    /**
     * App请求流量后
     */
    APP_REQUEST_POST("app_post", "APP请求后流量", "post"),
    /**
     * api请求前流量
     */
    API_REQUEST_PRE("api_pre", "api请求前流量，指用户某一个接口的调用统计", "pre"),
    /**
     * api请求后流量
     */
    API_REQUEST_POST("api_post", "api请求后流量，指用户某一个接口的调用统计", "post");

    /**
     * Each constant has a distinct key, and this is the first "&"-separated part that
     * FlowStatisticEvent.decodeFlowEventKey passes to matchKey.
     */
    private String key;

    private String desc;

    /**
     * Holds only "pre" or "post", the two literals that isPre and isPost compare against.
     */
    private String position;

    FlowType(String key, String desc, String position) {
        this.key = key;
        this.desc = desc;
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Linear scan over all eight constants; an unknown or null key returns null instead of
     * throwing, so callers must check the result.
     */
    public static FlowType matchKey(String key) {
        for (FlowType value : FlowType.values()) {
            if (value.getKey().equals(key)) {
                return value;
            }
        }
        return null;
    }

    /**
     * flowType must be non-null because its position is read directly.
     */
    public static boolean isPre(FlowType flowType) {
        return "pre".equals(flowType.getPosition());
    }

    /**
     * Mirrors isPre; every constant is exactly one of pre or post.
     */
    public static boolean isPost(FlowType flowType) {
        return "post".equals(flowType.getPosition());
    }
}
