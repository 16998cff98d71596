/*
 * Per-thread trace context: a concurrent map holding the trace id, span ids, request details and
 * timings, kept in a TransmittableThreadLocal so the values can carry over to other threads.
 * getCurrentContext lazily creates an instance of traceContextClass for the calling thread, and
 * remove detaches and clears it. Span ids are stored as AtomicIntegers: setCurrentSpanId records
 * the incremented id twice, once as the fixed current span and once as a counter that
 * getAndIncrementSpanId advances for child spans. withArgs and the uncollectible URL set are
 * static and shared by every context.
 */
package com.teldatro.dc.log.kafka.producer.sdk.context;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.teldatro.dc.log.kafka.producer.sdk.enums.TraceKeyEnum;
import com.teldatro.dc.log.kafka.producer.sdk.model.InvokeTimeModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * Description: 链路日志上下文信息
 */
public class LogContext extends ConcurrentHashMap<String, Object> {


	public static final String TRACE = TraceKeyEnum.TRACE_ID.getValue();

	public static final String SPAN = TraceKeyEnum.SPAN_ID.getValue();

	public static final String SUGGEST_SPAN = TraceKeyEnum.SUGGEST_SPAN_ID.getValue();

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

	/**
	 * Static, so URLs added through any context apply to every thread.
	 */
	private static final Set<String> UNCOLLECTIBLE_URLS = new HashSet<>();

	private static final String REQUEST_THROWABLE = "requestThrowable";

	/**
	 * 上下文实例的默认类型
	 */
	protected static Class<? extends LogContext> traceContextClass = LogContext.class;

	public static LogContext getCurrentContext() {
		return TRACE_CONTEXT_TTL.get();
	}

	/**
	 * 日志收集线程支持跨线程的ThreadLocal
	 */
	private static TransmittableThreadLocal<LogContext> TRACE_CONTEXT_TTL = new TransmittableThreadLocal<LogContext>() {

		@Override
		protected LogContext initialValue() {
			try {
				// Needs an accessible no-argument constructor on the configured class; any failure
				// is rethrown unchecked from get().
				return traceContextClass.newInstance();
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
	};

	/**
	 * Description: 是否收集请求参数信息
	 */
	private static boolean withArgs = true;


	public Throwable getRequestThrowable() {
		Object obj = get(REQUEST_THROWABLE);
		if (obj != null) {
			return (Throwable) obj;
		}
		return null;
	}

	public void setCurrentSpanId(Integer spanId) {
		if (spanId != null) {
			// The stored id is one past the given one: passing 3 stores 4 as the current span and
			// starts the counter at 4.
			AtomicInteger spanAto = new AtomicInteger(++spanId);
			this.put(CURRENT_SPAN_ID, spanAto);
			// A separate AtomicInteger, so advancing the counter never changes the current span.
			this.put(ORIGINAL_SPAN_ID, new AtomicInteger(spanAto.intValue()));
		}
	}

	public Integer getCurrentSpanId() {
		Object o = this.get(CURRENT_SPAN_ID);
		if (o != null) {
			AtomicInteger spanId = (AtomicInteger) o;
			return spanId.intValue();
		}
		// A missing span reads as 0 rather than null.
		return 0;
	}

	public Integer getAndIncrementSpanId() {
		Object o = this.get(ORIGINAL_SPAN_ID);
		if (o != null) {
			AtomicInteger spanId = (AtomicInteger) o;
			// Counter set by setCurrentSpanId: with current span 4, the calls return 5, 6, 7 and
			// so on; before any setCurrentSpanId it returns 0 and does not count.
			return spanId.incrementAndGet();
		}
		return 0;
	}

	public void setParentSpanId(Integer spanId) {
		if (spanId != null) {
			this.put(PARENT_SPAN_ID, new AtomicInteger(spanId));
		}
	}

	public Integer getParentSpanId() {
		Object o = this.get(PARENT_SPAN_ID);
		if (o != null) {
			AtomicInteger spanId = (AtomicInteger) o;
			return spanId.intValue();
		}
		return 0;
	}

	public void setRequestThrowable(Throwable throwable) {
		if (throwable != null) {
			this.put(REQUEST_THROWABLE, throwable);
		}
	}


	public Long getRequestTime() {
		Object obj = this.get(REQUEST_TIME);
		if (obj != null) {
			// Parsed from the stored value's text, so both a Long and a numeric string read back
			// as a Long.
			return Long.parseLong(obj.toString());
		}
		return null;
	}

	public void setRequestTime(Long timeMs) {
		if (timeMs != null) {
			this.put(REQUEST_TIME, timeMs);
		}
	}

	public Long getResponseTime() {
		Object obj = this.get(RESPONSE_TIME);
		if (obj != null) {
			return Long.parseLong(obj.toString());
		}
		return null;
	}

	public void setResponseTime(Long timeMs) {
		if (timeMs != null) {
			this.put(RESPONSE_TIME, timeMs);
		}
	}

	public void setInvokeDetail(InvokeTimeModel invokeDetail) {
		if (invokeDetail != null) {
			this.put(INVOKE_DETAIL, invokeDetail);
		}
	}

	public InvokeTimeModel getInvokeDetail() {
		Object o = this.get(INVOKE_DETAIL);
		if (o instanceof InvokeTimeModel) {
			InvokeTimeModel invokeTimeModel = (InvokeTimeModel) o;
			return invokeTimeModel;
		}
		// Unlike the other getters, a missing or wrongly typed detail throws instead of returning
		// null.
		throw new IllegalArgumentException("Unknown invoke detail");
	}

	public boolean getWithArgs() {
		return withArgs;
	}

	public void setWithArgs(boolean withArgs) {
		// Writes the static field, so the setting changes for every context, not just this one.
		LogContext.withArgs = withArgs;
	}

	public void addUncollectibleUrl(Set<String> url) {
		UNCOLLECTIBLE_URLS.addAll(url);
	}

	public boolean isUncollectibleUrl(String uri) {
		// A single trailing '-' is stripped before the lookup, so "/health-" matches a registered
		// "/health".
		if (StringUtils.isNotBlank(uri) && uri.charAt(uri.length() - 1) == '-') {
			uri = uri.substring(0, uri.length() - 1);
		}
		return UNCOLLECTIBLE_URLS.contains(uri);
	}

	public String getClazz() {
		Object obj = this.get(CLASS);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setClazz(String clazz) {
		if (StringUtils.isBlank(clazz)) {
			return;
		}
		this.put(CLASS, clazz);
	}

	public String getMethod() {
		Object obj = this.get(METHOD);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setMethod(String method) {
		if (StringUtils.isBlank(method)) {
			return;
		}
		this.put(METHOD, method);
	}

	public String getTraceId() {
		Object obj = this.get(TRACE_ID);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setTraceId(String traceId) {
		// Blank ids are ignored, leaving any existing trace id in place.
		if (StringUtils.isBlank(traceId)) {
			return;
		}
		this.put(TRACE_ID, traceId);
	}

	public String getUri() {
		Object obj = this.get(URI);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setUri(String uri) {
		if (StringUtils.isBlank(uri)) {
			// A blank URI is stored as "/", so getUri is non-null once this has been called.
			uri = "/";
		}
		this.put(URI, uri);
	}

	public Map<String, String> getHeader() {
		Object obj = this.get(HEADER);
		if (obj != null) {
			// Returns the same map object that setHeader stored, cast unchecked.
			return (Map<String, String>) obj;
		}
		return null;
	}

	public void setHeader(Map<String, String> header) {
		if (header != null) {
			this.put(HEADER, header);
		}
	}


	public String getArgs() {
		Object obj = this.get(ARGS);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setArgs(String args) {
		if (StringUtils.isNotBlank(args)) {
			this.put(ARGS, args);
		}
	}

	public void remove() {
		// Detaches the thread-local first, then empties this instance, so other holders of the
		// reference also see it cleared; the next getCurrentContext on this thread builds a fresh
		// context.
		TRACE_CONTEXT_TTL.remove();
		this.clear();
	}

	private static final String REQ_METHOD = "request-method";

	public String getRequestMethod() {
		Object obj = this.get(REQ_METHOD);
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	public void setRequestMethod(String method) {
		if (StringUtils.isNotBlank(method)) {
			this.put(REQ_METHOD, method);
		}
	}
}
