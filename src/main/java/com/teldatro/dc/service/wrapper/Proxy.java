package com.teldatro.dc.service.wrapper;

import java.lang.reflect.InvocationHandler;

/**
 * Makes objects of the given interfaces whose calls go to an invocation handler (a JDK dynamic
 * proxy).
 */
public class Proxy {

    /**
     * The array is kept as passed. The first element supplies the class loader.
     */
    private final Class<?>[] interfaces;

    private Proxy(Class<?>[] interfaces) {
        this.interfaces = interfaces;
    }

    public static Proxy getProxy(Class<?>[] interfaces) {
        return new Proxy(interfaces);
    }

    /** A method without arguments reaches the handler with an empty array, not null. */
    public Object newInstance(InvocationHandler handler) {
        // An empty interfaces array throws here. Every interface must be visible from the first
        // interface's loader.
        return java.lang.reflect.Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces,
                (proxy, method, args) -> handler.invoke(proxy, method, args == null ? new Object[0] : args));
    }
}
