package com.teldatro.dc.log.kafka.producer.sdk.web;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.core.util.LocalhostUtil;
import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;
import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;
import com.teldatro.dc.log.kafka.producer.sdk.notify.GlobalUnifiedNotifyCenter;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.MetricEvent;
import com.teldatro.dc.log.kafka.producer.sdk.util.ApplicationUtil;
import com.teldatro.dc.log.kafka.producer.sdk.util.SnowFlakeIdCenter;
import com.teldatro.dc.log.webroot.util.RequestUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Opens the trace of each request: the caller's trace id (a new one when it sent none, echoed in
 * the response), its span, the uri, method and query args. When the request is done, counts it
 * for the uri's flow statistics, as a success with its response time or as an exception (thrown
 * here, or recorded by an exception handler), and closes the trace.
 */
public class HttpRequestPreHandleHttpFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        LogContext context = LogContext.getCurrentContext();
        long requestTime = System.currentTimeMillis();
        String traceId = request.getHeader(LogContext.TRACE);
        if (StringUtils.isBlank(traceId)) {
            traceId = ApplicationUtil.getBean(SnowFlakeIdCenter.class).nextId();
        }
        context.setTraceId(traceId);
        Integer parentSpan = toInteger(request.getHeader(LogContext.SPAN));
        Integer suggestedSpan = toInteger(request.getHeader(LogContext.SUGGEST_SPAN));
        context.setParentSpanId(parentSpan);
        // setCurrentSpanId stores one more than it is given: the suggested span, else the next one.
        context.setCurrentSpanId(suggestedSpan != null ? suggestedSpan - 1 : parentSpan != null ? parentSpan : 0);
        context.setUri(request.getRequestURI());
        context.setRequestMethod(request.getMethod());
        context.setRequestTime(requestTime);
        if (context.getWithArgs() && !request.getParameterMap().isEmpty()) {
            context.setArgs(JSON.toJSONString(RequestUtil.convertQueryArgsMap(request.getParameterMap())));
        }
        // The header is set before the chain runs, so it is in place before the response can be
        // committed.
        response.setHeader(LogContext.TRACE, traceId);
        try {
            chain.doFilter(request, response);
        } catch (IOException | ServletException | RuntimeException e) {
            // Recorded so that count reports an exception, then rethrown unchanged.
            context.setRequestThrowable(e);
            throw e;
        } finally {
            // count runs before remove because it reads the uri and the throwable from the
            // context.
            count(context, requestTime);
            context.remove();
        }
    }

    private static void count(LogContext context, long requestTime) {
        String uri = context.getUri();
        if (context.isUncollectibleUrl(uri)) {
            return;
        }
        String serverIp = LocalhostUtil.getHostIp();
        // A missing or non-numeric port becomes -1.
        Integer port = NumberUtils.toInt(EnvironmentHolder.port(), -1);
        MetricEvent event = context.getRequestThrowable() != null
                ? MetricEvent.exception(uri, serverIp, port)
                : MetricEvent.success(uri, System.currentTimeMillis() - requestTime, serverIp, port);
        GlobalUnifiedNotifyCenter.getInstance().publishEvent(event);
    }

    private static Integer toInteger(String value) {
        // isDigits rejects null, blanks and signs, so "-1" gives null. A digit string beyond the
        // int range, such as "3000000000", makes valueOf throw NumberFormatException.
        return NumberUtils.isDigits(value) ? Integer.valueOf(value) : null;
    }
}
