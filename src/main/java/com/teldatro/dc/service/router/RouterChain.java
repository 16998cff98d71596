/*
 * Keeps an accumulated list of invokers and an ordered list of routers. addInvokers appends a
 * batch and passes it to every router's notify. router then feeds the full list through each
 * router in order, with each one's output becoming the next one's input.
 */
package com.teldatro.dc.service.router;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;

import java.util.ArrayList;
import java.util.List;

public class RouterChain<T> {

    private List<ClientInvoker<T>> invokers = new ArrayList<>();

    private volatile List<Router> routers = new ArrayList<>();

    public void addRouter(Router router) {
        routers.add(router);
    }

    /**
     * With no routers this returns the internal list itself rather than a copy.
     */
    public List<ClientInvoker<T>> router(Invocation invocation) {
        List<ClientInvoker<T>> finalInvoker = invokers;
        for (Router router : routers) {
            finalInvoker = router.route(invocation, finalInvoker);
        }
        return finalInvoker;
    }

    public void addInvokers(List<ClientInvoker<T>> invoker) {
        if (invoker == null) {
            return;
        }
        invokers.addAll(invoker);

        // Only the newly added batch is passed to notify, not the whole accumulated list.
        routers.forEach(router -> {
            router.notify(invoker);
        });
    }
}
