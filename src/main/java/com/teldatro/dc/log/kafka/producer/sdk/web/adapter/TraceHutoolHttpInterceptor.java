/*
 * Passes each Hutool HttpRequest's header setter to TraceHeaders, so it can write headers onto
 * requests this interceptor is registered for.
 */
package com.teldatro.dc.log.kafka.producer.sdk.web.adapter;

import cn.hutool.http.HttpInterceptor;
import cn.hutool.http.HttpRequest;

public class TraceHutoolHttpInterceptor implements HttpInterceptor<HttpRequest> {
    @Override
    public void process(HttpRequest httpRequest) {
        TraceHeaders.put(httpRequest::header);
    }
}
