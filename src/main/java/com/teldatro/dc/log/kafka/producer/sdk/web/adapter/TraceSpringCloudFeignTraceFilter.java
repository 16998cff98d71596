package com.teldatro.dc.log.kafka.producer.sdk.web.adapter;

import feign.RequestInterceptor;
import feign.RequestTemplate;

/**
 * Sends the trace headers on every Feign call.
 */
public class TraceSpringCloudFeignTraceFilter implements RequestInterceptor {

    @Override
    public void apply(RequestTemplate template) {
        // Runs for every Feign request template. No headers are added when the current context has
        // no trace id.
        TraceHeaders.put((name, value) -> template.header(name, value));
    }
}
