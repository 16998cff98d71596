/*
 * A plain data holder for the timing of one controller call, filled by WebInvokeRecordAspect; the
 * two timestamps are set separately, and the duration is worked out when it is read rather than
 * stored.
 */
package com.teldatro.dc.log.kafka.producer.sdk.model;

import com.teldatro.dc.log.kafka.producer.sdk.common.InvokeResultEnum;

/**
 * How long one call of a web interface took, and how it ended.
 */
public class InvokeTimeModel {

    private String source;

    private String appName;

    private String uri;

    private String className;

    private String method;

    private String traceId;

    /**
     * Epoch milliseconds taken just before the call; responseTime is taken just after it.
     */
    private long requestTime;

    private long responseTime;

    /**
     * Null until set; WebInvokeRecordAspect sets FAILED first, then replaces it with SUCCESS or
     * ERROR once the call ends.
     */
    private InvokeResultEnum result;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * Worked out on each read, so it only means something once both times are set: a request at
     * 1000 and a response at 1250 give 250, and a responseTime still at 0 gives a negative number.
     */
    public long getInvokeTime() {
        return responseTime - requestTime;
    }

    public InvokeResultEnum getResult() {
        return result;
    }

    public void setResult(InvokeResultEnum result) {
        this.result = result;
    }
}
