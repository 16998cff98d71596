/*
 * Adapts the single-interface getProxy call to the array-based doGetProxy hook by wrapping the
 * interface in a one-element array.
 */
package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.service.exchange.invoker.Invoker;

public abstract class AbstractProxyFactory implements ProxyFactory {

    @Override
    public <T> T getProxy(Invoker<T> invoker, Class<?> interfaces) {
        return doGetProxy(invoker, new Class<?>[] { interfaces });
    }

    protected abstract <T> T doGetProxy(Invoker<T> invoker, Class<?>[] types);
}
