/*
 * Three outcomes an invocation result can take: success, error, failed.
 */
package com.teldatro.dc.log.kafka.producer.sdk.common;

public enum InvokeResultEnum {

    SUCCESS,
    ERROR,
    FAILED
    ;

}
