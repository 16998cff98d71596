package com.teldatro.dc.log.core.cache;

/**
 * Span ids name a call's place in the trace: the first request is "0", the calls it makes are
 * "0.1", "0.2", …, and a call made from span "0.2" is "0.2.1".
 */
public class SpanIdGenerator {

    private static final String ROOT_SPAN = "0";

    public static String generateNextSpanId() {
        String current = LogContext.getSpanId();
        // A null or empty span id counts as the root span "0".
        if (current == null || current.isEmpty()) {
            current = ROOT_SPAN;
        }
        // The counter starts at 0, so the first call from span "0" gets "0.1" and the second gets
        // "0.2".
        return current + "." + LogContext.CHILD_SPANS.get().incrementAndGet();
    }
}
