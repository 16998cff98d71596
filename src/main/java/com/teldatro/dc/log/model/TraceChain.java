/*
 * Serializable holder for a trace id, a span id and a request arguments string. Each setter
 * returns this, so all three values can be set in one chained expression.
 */
package com.teldatro.dc.log.model;

import java.io.Serializable;

public class TraceChain  implements Serializable{

    private String traceId;

    private String args;

    private String spanId;

    public TraceChain setSpanId(String spanId) {
        this.spanId = spanId;
        return this;
    }

    public String getSpanId() {
        return spanId;
    }

    public TraceChain setTraceId(String trace) {
        this.traceId = trace;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getArgs() {
        return args;
    }

    public TraceChain setArgs(String args) {
        this.args = args;
        return this;
    }
}
