/*
 * Names the time periods: unknown, total, monthly, daily and hourly.
 */
package com.teldatro.dc.apigateway.commons.statistic.enums;

public enum FlowEventType {
    UNKNOWN,
    TOTAL,
    MONTHLY,
    DAILY,
    HOURLY
}
