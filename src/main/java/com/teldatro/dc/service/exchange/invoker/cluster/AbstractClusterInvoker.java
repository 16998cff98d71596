/*
 * Base for invokers that spread an invocation over a group of client invokers. Each call asks the
 * directory for the candidates, loads the default LoadBalance extension, and passes both to the
 * subclass's doInvoke. select picks one candidate and steers away from one already tried. Process
 * info is forwarded to the directory.
 */
package com.teldatro.dc.service.exchange.invoker.cluster;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.service.cluster.balance.LoadBalance;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.exchange.invoker.Result;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.register.Directory;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.common.time.TimeThread;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractClusterInvoker<T> implements Invoker<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractClusterInvoker.class);

    protected final Directory<T> directory;

    private final Long time;

    public AbstractClusterInvoker(Directory<T> directory){
        this.directory = directory;
        // Creation time of this cluster invoker, returned unchanged by getTime.
        this.time = TimeThread.currentTimeMillis();
    }

    @Override
    public Result invoke(Invocation invocation) {
        List<ClientInvoker<T>> invoker = listInvoker(invocation);
        LoadBalance loadBalance = initLoadBalance(invocation);
        return doInvoke(invoker, invocation, loadBalance);
    }

    /**
     * select方法，负载均衡
     * @param loadbalance
     * @param invokers
     * @param invocation
     * @param selected
     * @return
     */
    protected ClientInvoker<T> select(LoadBalance loadbalance,
                                             List<ClientInvoker<T>> invokers,
                                             Invocation invocation,
                                             List<ClientInvoker<T>> selected) {
        // A null candidate list yields null. With one candidate, neither the balancer nor the
        // tried list is consulted.
        if (invokers == null) {
            return null;
        }
        //只有一个invoker时直接返回
        if (invokers.size() == 1) {
            return invokers.get(0);
        }

        ClientInvoker<T> invoker = loadbalance.select(invokers, invocation);

        //如果当前invoker已经被调用过，说明上次调用失败，使用另一个invoker
        if ((selected != null && selected.contains(invoker))) {
            // If the balancer picks one already tried, take the next candidate by position,
            // wrapping around. With three candidates and index 2 chosen, (2 + 1) % 3 picks index
            // 0.
            int index = invokers.indexOf(invoker);
            invoker = invokers.get((index + 1) % invokers.size());
        }
        return invoker;
    }

    @Override
    public Long getTime() {
        return time;
    }

    @Override
    public void sendInvokerProcessInfo(ConsumerMessage consumerMessage){
        // Process info goes to the directory rather than to any single client invoker.
        directory.sendInvokerProcessInfo(consumerMessage);
    }

    protected abstract Result doInvoke(List<ClientInvoker<T>> invokers, Invocation invocation, LoadBalance loadBalance);

    private LoadBalance initLoadBalance(Invocation invocation){
        return ExtensionLoader.getExtensionLoader(LoadBalance.class).getDefaultExtension();
    }

    private List<ClientInvoker<T>> listInvoker(Invocation invocation){
        return directory.list(invocation);
    }
}
