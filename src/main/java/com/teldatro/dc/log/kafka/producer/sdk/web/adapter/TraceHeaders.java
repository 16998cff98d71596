package com.teldatro.dc.log.kafka.producer.sdk.web.adapter;

import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;

import java.util.function.BiConsumer;

/**
 * The trace headers of an outgoing call: the trace id, the caller's span and the span suggested
 * for the callee, the next one of the caller's. Nothing outside a trace.
 */
final class TraceHeaders {

    private TraceHeaders() {
    }

    /**
     * Adds nothing outside a trace, so calls made with no trace id go out unchanged.
     */
    static void put(BiConsumer<String, String> header) {
        LogContext context = LogContext.getCurrentContext();
        if (context.getTraceId() == null) {
            return;
        }
        // getAndIncrementSpanId runs before getCurrentSpanId, so SPAN is read after the span
        // counter has moved. Swapping these lines changes the values sent.
        header.accept(LogContext.SUGGEST_SPAN, context.getAndIncrementSpanId().toString());
        header.accept(LogContext.TRACE, context.getTraceId());
        header.accept(LogContext.SPAN, context.getCurrentSpanId().toString());
    }
}
