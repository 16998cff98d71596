package com.teldatro.dc.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that travel with the request the current thread serves, such as the upload trace record
 * ("trace_upload") that the storage client's layers fill in turn.
 */
public class RequestContext {

    /**
     * One context per thread, made on first access. Its values stay visible to whatever runs later
     * on the same thread.
     */
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    /**
     * A plain HashMap, reached only through the owning thread's ThreadLocal.
     */
    private final Map<String, Object> values = new HashMap<>();

    public static RequestContext getCurrentContext() {
        return CURRENT.get();
    }

    /**
     * The value kept under key; the first lookup puts a new one of the given type there (made with
     * its no-argument constructor), so every later layer sees the same object.
     */
    public <T> T getValue(String key, Class<T> type) {
        // A key that already holds another type makes the cast throw ClassCastException. The type
        // needs an accessible no-argument constructor.
        return type.cast(values.computeIfAbsent(key, k -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
        }));
    }
}
