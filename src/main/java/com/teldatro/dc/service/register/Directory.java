/*
 * Contract for listing the invokers that can serve an invocation and for taking consumer process
 * messages.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;

import java.util.List;

public interface Directory<T> {

    List<ClientInvoker<T>> list(Invocation invocation);

    void sendInvokerProcessInfo(ConsumerMessage consumerMessage);

}
