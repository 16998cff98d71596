package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.storage.broker.model.exception.ProxyException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls the methods of one class by name and parameter types, through reflection; one wrapper a
 * class.
 */
public class Wrapper {

    /**
     * computeIfAbsent creates one wrapper per class on first request and returns that same wrapper
     * afterwards.
     */
    private static final Map<Class<?>, Wrapper> WRAPPERS = new ConcurrentHashMap<>();

    private final Class<?> type;

    private Wrapper(Class<?> type) {
        this.type = type;
    }

    public static Wrapper getWrapper(Class<?> type) {
        return WRAPPERS.computeIfAbsent(type, Wrapper::new);
    }

    /**
     * What the method throws reaches the caller unwrapped; a method the class lacks gives a
     * ProxyException.
     */
    public Object invokeMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] arguments) {
        Method method;
        try {
            // getMethod finds only public methods, inherited ones included, and needs the exact
            // parameter types.
            method = type.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new ProxyException(type.getName() + "无此方法: " + methodName);
        }
        try {
            // A null instance works only for static methods. A wrong instance or wrong arguments
            // throw IllegalArgumentException, which passes through uncaught.
            return method.invoke(instance, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // Checked exceptions keep only their text. The original exception is not attached as a
            // cause.
            throw new ProxyException(methodName + "调用失败: " + cause);
        } catch (IllegalAccessException e) {
            throw new ProxyException(methodName + "无法调用: " + e.getMessage());
        }
    }
}
