package com.teldatro.dc.service.cluster;

import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.exchange.invoker.cluster.FailoverClusterInvoker;
import com.teldatro.dc.service.register.Directory;

/**
 * The "failover" cluster: the invokers of a directory behind one {@link FailoverClusterInvoker}.
 */
public class FailoverCluster implements Cluster {

    @Override
    public <T> Invoker<T> join(Directory<T> directory) {
        // Every join builds a new FailoverClusterInvoker over the given directory; nothing is
        // cached here.
        return new FailoverClusterInvoker<>(directory);
    }
}
