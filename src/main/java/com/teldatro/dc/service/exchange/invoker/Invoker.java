/*
 * Contract for invokers: run an invocation to a Result, report a timestamp, and accept consumer
 * process info.
 */
package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;

public interface Invoker<T> {

    Result invoke(Invocation invocation);

    Long getTime();

    void sendInvokerProcessInfo(ConsumerMessage consumerMessage);
}
