package com.teldatro.dc.log.core.rpc;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.model.TraceChain;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Takes over the trace of an incoming call: its trace id (a new one when the caller sent none),
 * its span id (the root span when none) and the caller's args (empty when none).
 */
public class LogRpcHandler {

    public static void processProviderSide(TraceChain traceChain) {
        String traceId = traceChain.getTraceId();
        if (StringUtils.isBlank(traceId)) {
            // A random UUID without its dashes: 32 hex characters.
            traceId = UUID.randomUUID().toString().replace("-", "");
        }
        LogContext.setTraceId(traceId);
        // setSpanId also restarts the child counter, so calls made from here count from ".1".
        LogContext.setSpanId(StringUtils.isBlank(traceChain.getSpanId()) ? "0" : traceChain.getSpanId());
        // Never null: the interceptors pass the args on as a header, and OkHttp takes no null value.
        LogContext.setArgs(StringUtils.defaultString(traceChain.getArgs()));
    }
}
