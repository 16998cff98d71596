/*
 * Adds the current trace ID, a freshly generated span ID and stored request args from LogContext
 * as headers on each outgoing Feign request.
 */
package com.teldatro.dc.log.feign.filter;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.core.cache.SpanIdGenerator;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.apache.commons.lang3.StringUtils;

public class LogFeignFilter implements RequestInterceptor {

    @Override
    public void apply(RequestTemplate requestTemplate) {
        String traceId = LogContext.getTraceId();
        String args = LogContext.getArgs();
        // All three headers are added together, and only when a non-blank trace ID exists.
        if(StringUtils.isNotBlank(traceId)) {
            requestTemplate.header("dcLogTraceId", traceId);
            requestTemplate.header("dcLogSpanId", SpanIdGenerator.generateNextSpanId());
            requestTemplate.header("requestArgs", args);
        }else{
            // The request still proceeds without trace headers; only a warning goes to stderr.
            System.err.println("本地threadLocal变量没有正确传递traceId,本次调用不传递traceId");
        }
    }

}
