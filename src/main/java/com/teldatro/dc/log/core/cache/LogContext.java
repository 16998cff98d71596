package com.teldatro.dc.log.core.cache;

import com.alibaba.ttl.TransmittableThreadLocal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trace state of the dc-log client for the current request thread: trace id, span id, request
 * args and where an exception was thrown. Kept in TransmittableThreadLocals, so pooled threads
 * started from the request see them too.
 */
public class LogContext {

    /**
     * Each of these values belongs to the current request thread only; other requests never see
     * it, while threads started from this one inherit it.
     */
    private static final TransmittableThreadLocal<String> TRACE_ID = new TransmittableThreadLocal<>();

    private static final TransmittableThreadLocal<String> SPAN_ID = new TransmittableThreadLocal<>();

    private static final TransmittableThreadLocal<String> ARGS = new TransmittableThreadLocal<>();

    private static final TransmittableThreadLocal<String> EXCEPTION_CLASS = new TransmittableThreadLocal<>();

    private static final TransmittableThreadLocal<String> EXCEPTION_METHOD = new TransmittableThreadLocal<>();

    /**
     * Number of calls made so far from the current span; each one gets the next child span id.
     */
    static final TransmittableThreadLocal<AtomicInteger> CHILD_SPANS = TransmittableThreadLocal.withInitial(AtomicInteger::new);

    public static String getTraceId() {
        return TRACE_ID.get();
    }

    public static void setTraceId(String traceId) {
        TRACE_ID.set(traceId);
    }

    public static String getSpanId() {
        return SPAN_ID.get();
    }

    public static void setSpanId(String spanId) {
        SPAN_ID.set(spanId);
        // A new span numbers its children from 1 again: after setSpanId("0.2") the next child span
        // is "0.2.1".
        CHILD_SPANS.remove();
    }

    public static String getArgs() {
        return ARGS.get();
    }

    public static void setArgs(String args) {
        ARGS.set(args);
    }

    public static void setExceptionClass(String exceptionClass) {
        EXCEPTION_CLASS.set(exceptionClass);
    }

    public static void setExceptionMethod(String exceptionMethod) {
        EXCEPTION_METHOD.set(exceptionMethod);
    }

    /**
     * Clears every value, the child counter too, so a pooled thread does not carry one request's
     * trace into the next.
     */
    public static void removeAllThreadLocal() {
        TRACE_ID.remove();
        SPAN_ID.remove();
        ARGS.remove();
        EXCEPTION_CLASS.remove();
        EXCEPTION_METHOD.remove();
        CHILD_SPANS.remove();
    }
}
