/*
 * Server-side half of trace propagation. Before a handler method runs, it reads the trace id, span
 * id and request-args headers sent by the client interceptors. It passes them to LogRpcHandler as
 * a TraceChain and echoes the trace id in the response. After completion it clears LogContext's
 * thread-local state, so the next request handled on this thread starts without this trace.
 */
package com.teldatro.dc.log.webroot.interceptor;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.core.rpc.LogRpcHandler;
import com.teldatro.dc.log.model.ExternalConfig;
import com.teldatro.dc.log.model.TraceChain;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LogWebInterceptor extends AbsLogWebHandlerMethodInterceptor {

    @Override
    public boolean preHandleByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // With the logWebInterceptorOn switch off, nothing is set up here, but afterCompletion
        // still clears the context.
        if (ExternalConfig.logWebInterceptorOn) {
            // Any failure, such as one from processProviderSide, is swallowed, and the method
            // returns true either way, so tracing problems never stop the request.
            try {
                String traceId = request.getHeader("dcLogTraceId");
                String spanId = request.getHeader("dcLogSpanId");
                String args = request.getHeader("requestArgs");
                TraceChain traceChain = new TraceChain().setArgs(args).setTraceId(traceId).setSpanId(spanId);
                LogRpcHandler.processProviderSide(traceChain);
                response.addHeader("dcLogTraceId", traceId);
            } catch (Exception ignore) {
            }
        }
        return true;
    }

    @Override
    public void postHandleByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) {
    }

    @Override
    public void afterCompletionByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Runs after every handled request, including failed ones, so the thread-local values do
        // not outlive the request.
        LogContext.removeAllThreadLocal();
    }
}
