/*
 * Mutable holder for a trace id, span id, URI and argument string. Each setter returns this, so
 * values can be chained, as in new TraceModel().setTraceId(t).setSpanId(s).setUri(u); every field
 * starts as null.
 */
package com.teldatro.dc.log.kafka.producer.sdk.model;

public class TraceModel {
    private String traceId;

    private String args;

    private String spanId;

    private String uri;

    public String getUri() {
        return uri;
    }

    public TraceModel setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public String getSpanId() {
        return spanId;
    }

    public TraceModel setSpanId(String spanId) {
        this.spanId = spanId;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public TraceModel setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public String getArgs() {
        return args;
    }

    public TraceModel setArgs(String args) {
        this.args = args;
        return this;
    }
}
