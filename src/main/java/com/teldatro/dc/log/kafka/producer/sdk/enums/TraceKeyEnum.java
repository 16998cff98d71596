package com.teldatro.dc.log.kafka.producer.sdk.enums;

import com.teldatro.dc.log.kafka.producer.sdk.common.Constant;

/**
 * Header names that carry a trace from one service to the next.
 */
public enum TraceKeyEnum {

    /**
     * The header names come from Constant.Headers, so they are changed there.
     */
    TRACE_ID(Constant.Headers.TRACE_ID),
    SPAN_ID(Constant.Headers.SPAN_ID),
    SUGGEST_SPAN_ID(Constant.Headers.SUGGEST_SPAN_ID);

    private final String value;

    TraceKeyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
