/*
 * Pairs a resource URI and an application name with the FlowBucket holding its counts, storing
 * only the three constructor values and exposing them through getters.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

public class FlowMetric {

    private String uri;
    private FlowBucket metric;
    private String appName;

    public FlowMetric(String uri, FlowBucket metric, String appName) {
        this.uri = uri;
        this.metric = metric;
        this.appName = appName;
    }

    public String getUri() {
        return uri;
    }

    public FlowBucket getMetric() {
        return metric;
    }

    public String getAppName() {
        return appName;
    }
}
