/*
 * Holds two prefix strings for API invocation statistics, one general and one for developers.
 */
package com.teldatro.dc.apigateway.commons.statistic.constant;

public final class ApiInvokeStatisticConstant {
    public static final String API_INVOKE_PREFIX = "api_invoke_statistic";

    public static final String DEVELOPER_API_INVOKE_PREFIX = "api_invoke_statistic_developer";
}
