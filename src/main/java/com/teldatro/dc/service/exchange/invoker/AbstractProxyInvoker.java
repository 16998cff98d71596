/*
 * Turns a call on a wrapped proxy object into an asynchronous Result. The subclass runs the named
 * method on the proxy, and the return value is treated as a future. That future's outcome is then
 * copied into an AsyncResult tied to the invocation.
 */
package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.service.future.AsyncResponse;
import com.teldatro.dc.service.future.AsyncResult;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.common.time.TimeThread;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractProxyInvoker<T> implements Invoker<T>{

    private static final Logger log = LoggerFactory.getLogger(AbstractProxyInvoker.class);

    private final T proxy;

    private final Long time;

    public AbstractProxyInvoker(T proxy){
        this.proxy = proxy;
        this.time = TimeThread.currentTimeMillis();
    }

    @Override
    public Result invoke(Invocation invocation) {

        Object result = doInvoke(proxy, invocation.getMethodName(),
                invocation.getParameterTypes(), invocation.getArguments());

        CompletableFuture<Object> future = wrapFuture(result, invocation);

        AsyncResult asyncResult = new AsyncResult(invocation);
        // If the future is already done, as it is for any non-future return, CompletableFuture
        // runs this callback at once on the calling thread, so the result is complete before it is
        // returned.
        future.whenComplete((object, t) -> {
            AsyncResponse response = new AsyncResponse();
            if (t != null) {
                response.setException(t);
            } else {
                response.setData(object);
            }
            asyncResult.complete(response);
        });
        return asyncResult;
    }

    protected abstract Object doInvoke(T proxy, String methodName,
                                       Class<?>[] parameterTypes, Object[] arguments);

    /**
     * A null or plain return value becomes an already completed future, so null ends up as data
     * rather than as an exception.
     */
    private CompletableFuture<Object> wrapFuture(Object result, Invocation invocation) {
        if (result instanceof CompletableFuture) {
            return ((CompletableFuture<Object>) result);
        }
        return CompletableFuture.completedFuture(result);
    }

    @Override
    public Long getTime() {
        return time;
    }
}
