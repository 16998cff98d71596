/*
 * Contract for routing: notify tells a router about newly added invokers, and route narrows a list
 * of invokers to the ones that should handle one request.
 */
package com.teldatro.dc.service.router;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;

import java.util.List;

public interface Router {

    <T> void notify(List<ClientInvoker<T>> invokers);

    /**
     *
     * @param invocation  请求对象
     * @param invokers 需要执行的invoker
     */
    <T> List<ClientInvoker<T>> route(Invocation invocation, List<ClientInvoker<T>> invokers);

}
