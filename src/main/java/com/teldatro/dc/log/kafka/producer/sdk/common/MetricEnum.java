/*
 * Names three metric kinds: SUCCESS, EXCEPTION and RT.
 */
package com.teldatro.dc.log.kafka.producer.sdk.common;

public enum MetricEnum {

    SUCCESS, EXCEPTION, RT;
}
