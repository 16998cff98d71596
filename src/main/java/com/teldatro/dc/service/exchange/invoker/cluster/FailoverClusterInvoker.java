/*
 * Makes one attempt per call. A fresh, empty invoked list is passed to select, so the tried check
 * never redirects, and the chosen invoker's Result or exception goes straight back to the caller.
 */
package com.teldatro.dc.service.exchange.invoker.cluster;

import com.teldatro.dc.service.cluster.balance.LoadBalance;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.exchange.invoker.Result;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.register.Directory;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FailoverClusterInvoker <T> extends AbstractClusterInvoker<T> {

    private static final Logger log = LoggerFactory.getLogger(FailoverClusterInvoker.class);

    public FailoverClusterInvoker(Directory<T> directory) {
        super(directory);
    }

    @Override
    protected Result doInvoke(List<ClientInvoker<T>> invokers, Invocation invocation, LoadBalance loadbalance){
        List<ClientInvoker<T>> invoked = new ArrayList<>(invokers.size());
        ClientInvoker<T> invoker = select(loadbalance, invokers, invocation, invoked);
        // Recording the pick only matters to a later select on this same list, which this method
        // never makes.
        invoked.add(invoker);
        return invoker.invoke(invocation);
    }
}
