/*
 * Builds both ends of the call path. getWrapper adapts a target object into an Invoker that calls
 * its methods by name through a Wrapper built for its class. doGetProxy creates a Proxy whose
 * calls pass through InvokerInvocationHandler to a given invoker.
 */
package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.service.exchange.invoker.AbstractProxyInvoker;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavassistProxyFactory extends AbstractProxyFactory {

    private static final Logger log = LoggerFactory.getLogger(JavassistProxyFactory.class);
    @Override
    public <T> Invoker<T> getWrapper(T proxy) {
        // Built once per getWrapper call and reused for every invocation of the returned invoker.
        final Wrapper wrapper = Wrapper.getWrapper(proxy.getClass());
        return new AbstractProxyInvoker<T>(proxy) {
            // Does nothing, so the ConsumerMessage reports sent by InvokerInvocationHandler are
            // dropped for invokers made here.
            @Override
            public void sendInvokerProcessInfo(ConsumerMessage consumerMessage) {
            }

            @Override
            protected Object doInvoke(T proxy, String methodName, Class<?>[] paramTypes, Object[] arguments) {
                Object ret = wrapper.invokeMethod(proxy, methodName, paramTypes, arguments);
                // A null result counts as failure, so any method that yields null, void ones
                // included, raises StorageUploadException.
                if(ret != null){
                    return ret;
                }
                throw new StorageUploadException("上传结果无法识别");
            }

        };
    }

    @Override
    protected <T> T doGetProxy(Invoker<T> invoker, Class<?>[] types) {
        InvokerInvocationHandler invocationHandler = new InvokerInvocationHandler(invoker);
        // The unchecked cast relies on the proxy implementing the requested types.
        return (T) Proxy.getProxy(types).newInstance(invocationHandler);
    }
}
