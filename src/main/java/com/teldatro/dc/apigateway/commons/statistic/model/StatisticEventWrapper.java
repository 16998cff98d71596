/*
 * Pairs a generic event payload with a String tag naming its kind. Both can be replaced through
 * setters after construction. The nested enum lists three statistic kinds, but the tag field is a
 * plain String and is never checked against them.
 */
package com.teldatro.dc.apigateway.commons.statistic.model;

public class StatisticEventWrapper<T> {

    /**
     * 被包装事件的类型
     */
    private String statisticEventType;

    /**
     * 被包装的事件
     */
    private T data;


    public String getStatisticEventType() {
        return statisticEventType;
    }

    public T getData() {
        return data;
    }

    public void setStatisticEventType(String statisticEventType) {
        this.statisticEventType = statisticEventType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public StatisticEventWrapper(String statisticEventType, T data) {
        this.statisticEventType = statisticEventType;
        this.data = data;
    }


    /**
     * The wrapper code itself never refers to these constants.
     */
    public static enum StatisticEventType{

        /**
         * 流量统计分析
         */
        FLOW_STATISTIC,

        /**
         * 接口调用次数统计
         */
        API_INVOKE_STATISTIC,

        /**
         * 套餐流量统计
         */
        OPEN_FLOW_PACKAGE_STATISTIC,
        ;


    }




}
