/*
 * OkHttp counterpart of LogHttpClientInterceptor. When LogContext holds a non-blank trace id, it
 * copies the outgoing request and sets the trace id, a new span id, the stored args and the host
 * IP as headers. It then passes the request down the chain.
 */
package com.teldatro.dc.log.webroot.interceptor;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.core.cache.SpanIdGenerator;
import com.teldatro.dc.log.core.util.LocalhostUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class LogOkHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // OkHttp requests are immutable, so headers go on a rebuilt copy. header() replaces any
        // existing value with the same name.
        Request.Builder builder = chain.request().newBuilder();
        String traceId = LogContext.getTraceId();
        String ipAddress = LocalhostUtil.getHostIp();
        String args = LogContext.getArgs();
        if (StringUtils.isNotBlank(traceId)) {
            builder.header("dcLogTraceId", traceId);
            builder.header("dcLogSpanId", SpanIdGenerator.generateNextSpanId());
            builder.header("requestArgs", args);
            builder.header("ipAddress", ipAddress);
        } else {
            System.err.println("本地threadLocal变量没有正确传递traceId,本次调用不传递traceId");
        }
        // The request proceeds whether or not trace headers were added.
        return chain.proceed(builder.build());
    }
}
