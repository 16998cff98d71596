/*
 * Per-thread map of request trace data, kept in a TransmittableThreadLocal so a thread's context
 * can follow work handed to other threads through that library. Typed getters and setters store
 * values under private string keys. Most setters ignore null or blank input, leaving any earlier
 * value, and most getters return null, or 0 for span ids, when a key is missing. The withArgs flag
 * and the uncollectible URL set are static, so they are shared by every context on every thread.
 * Calling remove() drops the thread's context, so the next getCurrentContext builds a fresh one.
 */
package com.teldatro.dc.log.kafka.producer.sdk.trace;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.teldatro.dc.log.kafka.producer.sdk.model.InvokeTimeModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

public class TraceContext extends ConcurrentHashMap<String, Object> {

    /**
     * Same strings as Constant.Headers, used as header names when trace ids cross service calls.
     */
    public static final String TRACE = "dc-log-trace-id";

    /**
     * span index
     *
     */
    public static final String SPAN = "dc-log-span-id";

    public static final String SUGGEST_SPAN = "dc-log-suggest-span-id";

    private static final String TRACE_ID = "traceId";

    private static final String CURRENT_SPAN_ID = "spanId";

    private static final String ORIGINAL_SPAN_ID = "original_span_id";

    private static final String URI = "uri";

    private static final String HEADER = "header";

    private static final String ARGS = "args";

    private static final String CLASS = "class";

    private static final String METHOD = "method";

    private static final String REQUEST_TIME = "requestTime";

    private static final String RESPONSE_TIME = "responseTime";

    private static final String INVOKE_DETAIL = "invoke-detail";

    private static final String PARENT_SPAN_ID = "parent_span_id";

    private static final Set<String> UNCOLLECTIBLE_URLS = new HashSet<>();


    private static final String REQUEST_THROWABLE = "requestThrowable";

    /**
     * Subclasses may replace this class to change what each thread's context is built from; it
     * needs an accessible no-arg constructor for newInstance.
     */
    protected static Class<? extends TraceContext> traceContextClass = TraceContext.class;

    private static TransmittableThreadLocal<TraceContext> TRACE_CONTEXT_TTL = new TransmittableThreadLocal<TraceContext>() {
        // Runs lazily on a thread's first get, or after remove(); reflection failures are rethrown
        // unchecked.
        @Override
        protected TraceContext initialValue() {
            try {
                return traceContextClass.newInstance();
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * Static, so setWithArgs on any instance changes the value seen by all contexts.
     */
    private static boolean withArgs = true;

    public static TraceContext getCurrentContext() {
        return TRACE_CONTEXT_TTL.get();
    }

    public Throwable getRequestThrowable() {
        Object obj = get(REQUEST_THROWABLE);
        if (obj != null) {
            return (Throwable) obj;
        }
        return null;
    }

    /**
     * Stores the incoming value plus one as two separate counters. Example: 3 gives current span 4
     * and original counter 4; later increments touch only the original counter, so
     * getCurrentSpanId stays 4.
     */
    public void setCurrentSpanId(Integer spanId) {
        if (spanId != null) {
            spanId += 1;
            AtomicInteger spanAto = new AtomicInteger(spanId);
            put(CURRENT_SPAN_ID, spanAto);
            put(ORIGINAL_SPAN_ID, new AtomicInteger(spanAto.intValue()));
        }
    }

    public Integer getCurrentSpanId() {
        Object o = get(CURRENT_SPAN_ID);
        if (o != null) {
            AtomicInteger spanId = (AtomicInteger) o;
            return spanId.intValue();
        }
        return 0;
    }

    /**
     * Advances the counter set by setCurrentSpanId. Example: after setCurrentSpanId(3), calls
     * return 5, 6, 7; with no counter it returns 0 and advances nothing.
     */
    public Integer getAndIncrementSpanId() {
        Object o = get(ORIGINAL_SPAN_ID);
        if (o != null) {
            AtomicInteger spanId = (AtomicInteger) o;
            return spanId.incrementAndGet();
        }
        return 0;
    }

    public void setParentSpanId(Integer spanId) {
        if (spanId != null) {
            put(PARENT_SPAN_ID, new AtomicInteger(spanId));
        }
    }

    public Integer getParentSpanId() {
        Object o = get(PARENT_SPAN_ID);
        if (o != null) {
            AtomicInteger spanId = (AtomicInteger) o;
            return spanId.intValue();
        }
        return 0;
    }

    public void setRequestThrowable(Throwable throwable) {
        if (throwable != null) {
            put(REQUEST_THROWABLE, throwable);
        }
    }

    /**
     * Parses the stored value's text, so a stored Long round-trips; returns null when unset.
     */
    public Long getRequestTime() {
        Object obj = get(REQUEST_TIME);
        if (obj != null) {
            return Long.parseLong(obj.toString());
        }
        return null;
    }

    public void setRequestTime(Long timeMs) {
        if (timeMs != null) {
            put(REQUEST_TIME, timeMs);
        }
    }

    public Long getResponseTime() {
        Object obj = get(RESPONSE_TIME);
        if (obj != null) {
            return Long.parseLong(obj.toString());
        }
        return null;
    }

    public void setResponseTime(Long timeMs) {
        if (timeMs != null) {
            put(RESPONSE_TIME, timeMs);
        }
    }


    public void setInvokeDetail(InvokeTimeModel invokeDetail) {
        if (invokeDetail != null) {
            put(INVOKE_DETAIL, invokeDetail);
        }
    }

    /**
     * Unlike the other getters, a missing value throws IllegalArgumentException instead of
     * returning null.
     */
    public InvokeTimeModel getInvokeDetail() {
        Object o = get(INVOKE_DETAIL);
        if (o instanceof InvokeTimeModel) {
            return (InvokeTimeModel) o;
        }
        throw new IllegalArgumentException("Unknown invoke detail");
    }


    public boolean getWithArgs() {
        return withArgs;
    }

    public void setWithArgs(boolean withArgs) {
        TraceContext.withArgs = withArgs;
    }


    /**
     * Adds to the static set shared by all contexts; passing null makes addAll throw
     * NullPointerException.
     */
    public void addUncollectibleUrl(Set<String> url) {
        UNCOLLECTIBLE_URLS.addAll(url);
    }

    public boolean isUncollectibleUrl(String uri){
        // Strips one trailing '-' before an exact lookup, so "/a/b-" matches an entry "/a/b";
        // blank URIs are looked up unchanged.
        if (StringUtils.isNotBlank(uri) && uri.charAt(uri.length() - 1) == '-') {
            uri = uri.substring(0, uri.length() - 1);
        }
        return UNCOLLECTIBLE_URLS.contains(uri);
    }

    public String getClazz() {
        Object obj = get(CLASS);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    public void setClazz(String clazz) {
        if (StringUtils.isBlank(clazz)) {
            return;
        }
        put(CLASS, clazz);
    }


    public String getMethod() {
        Object obj = get(METHOD);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    public void setMethod(String method) {
        if (StringUtils.isBlank(method)) {
            return;
        }
        put(METHOD, method);
    }

    public String getTraceId() {
        Object obj = get(TRACE_ID);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    public void setTraceId(String traceId) {
        if (StringUtils.isBlank(traceId)) {
            return;
        }
        put(TRACE_ID, traceId);
    }

    public String getUri() {
        Object obj = get(URI);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    /**
     * Blank or null URIs become "/", so a URI is always stored.
     */
    public void setUri(String uri) {
        if (StringUtils.isBlank(uri)) {
            uri = "/";
        }
        put(URI, uri);
    }

    public Map<String, String> getHeader() {
        Object obj = get(HEADER);
        if (obj != null) {
            return (Map<String, String>) obj;
        }
        return null;
    }

    public void setHeader(Map<String, String> header) {
        if (header != null) {
            put(HEADER, header);
        }
    }

    public String getArgs() {
        Object obj = get(ARGS);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    public void setArgs(String args) {
        if (StringUtils.isNotBlank(args)) {
            put(ARGS, args);
        }
    }

    /**
     * Unbinds the context from the thread, then empties this instance, so any other holder of the
     * same instance also sees it cleared.
     */
    public void remove() {
        TRACE_CONTEXT_TTL.remove();
        clear();
    }

    private static final String REQ_METHOD = "request-method";

    public String getRequestMethod() {
        Object obj = get(REQ_METHOD);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    public void setRequestMethod(String method) {
        if (StringUtils.isNotBlank(method)) {
            put(REQ_METHOD, method);
        }
    }
}
