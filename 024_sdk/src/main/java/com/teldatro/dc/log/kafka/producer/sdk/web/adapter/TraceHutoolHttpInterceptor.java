package com.teldatro.dc.log.kafka.producer.sdk.web.adapter;

import cn.hutool.http.HttpInterceptor;
import cn.hutool.http.HttpRequest;

import com.teldatro.dc.log.kafka.producer.sdk.trace.TraceContext;

public class TraceHutoolHttpInterceptor implements HttpInterceptor<HttpRequest> {
    @Override
    public void process(HttpRequest httpRequest) {
        // Order matters: getAndIncrementSpanId returns the old value and advances the counter, so
        // dc-log-span-id reports the incremented span, not the suggested one.
        httpRequest.header("dc-log-suggest-span-id", TraceContext.getCurrentContext().getAndIncrementSpanId().toString());
        httpRequest.header("dc-log-trace-id", TraceContext.getCurrentContext().getTraceId());
        httpRequest.header("dc-log-span-id", TraceContext.getCurrentContext().getCurrentSpanId().toString());
    }
}
