/*
 * Holds the topic names for flow statistics, API invocation statistics and flow-package use, plus
 * a constant holding the string "-dlq".
 */
package com.teldatro.dc.apigateway.commons.statistic.constant;

public final class StatisticEventTopicConstant {
    public static final String FLOW_STATISTIC_TOPIC = "dc-apigetway-consumer-flow-statistic";

    public static final String API_INVOKE_STATISTIC_TOPIC = "dc-apigetway-consumer_api_invoke_statistic";

    public static final String OPEN_FLOW_PACKAGE_STATISTIC_TOPIC = "dc-apigetway-consumer-flow-package-use";

    public static final String DLQ_PREFIX = "-dlq";
}
