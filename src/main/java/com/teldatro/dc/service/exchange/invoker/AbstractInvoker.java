/*
 * Base for invokers that stamp their creation time and pass each invocation straight to the
 * subclass's doInvoke. sendInvokerProcessInfo does nothing here.
 */
package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.common.time.TimeThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractInvoker<T> implements Invoker<T>{

    private static final Logger log = LoggerFactory.getLogger(AbstractInvoker.class);

    private final Long time;

    public AbstractInvoker(){
        // Captured once in the constructor, so getTime reports when this invoker was built, not
        // when it last ran.
        this.time = TimeThread.currentTimeMillis();
    }

    @Override
    public Result invoke(Invocation invocation) {
        return doInvoke(invocation);
    }

    protected abstract Result doInvoke(Invocation invocation);

    @Override
    public Long getTime() {
        return time;
    }

    @Override
    public void sendInvokerProcessInfo(ConsumerMessage consumerMessage) {
    }
}
