/*
 * Apache HttpClient request interceptor that carries the current trace onto outgoing calls. When
 * LogContext holds a non-blank trace id, it adds headers for that id, a newly generated span id,
 * the stored request arguments and the local host IP. Otherwise the request goes out unchanged and
 * a warning is printed to standard error.
 */
package com.teldatro.dc.log.webroot.interceptor;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.core.cache.SpanIdGenerator;
import com.teldatro.dc.log.core.util.LocalhostUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

public class LogHttpClientInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) {
        Args.notNull(request, "HTTP request");
        String traceId = LogContext.getTraceId();
        String args = LogContext.getArgs();
        String ipAddress = LocalhostUtil.getHostIp();
        if (StringUtils.isNotBlank(traceId)) {
            request.addHeader("dcLogTraceId", traceId);
            // Each outgoing request gets a new span id, while the trace id is reused from
            // LogContext.
            request.addHeader("dcLogSpanId", SpanIdGenerator.generateNextSpanId());
            request.addHeader("requestArgs", args);
            //统一传递下 地址信息
            request.addHeader("ipAddress", ipAddress);
        } else {
            System.err.println("本地threadLocal变量没有正确传递traceId,本次调用不传递traceId");
        }
    }
}
