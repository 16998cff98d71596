/*
 * Base directory that answers invoker lookups through the subclass hook doList and feeds invoker
 * process messages into a buffer processor. Each instance builds that processor in its
 * constructor, registers a consumer pool under the same name with ConsumerPoolFactory, and
 * attaches a FileInvokerConsumer to it, so messages passed to sendInvokerProcessInfo are handled
 * by that consumer.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.service.consumer.FileInvokerConsumer;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;

import java.util.List;

/**
 *
 * <p>Title: AbstractDirectory</p>
 * <p>Description: 抽象目录</p>
 */
public abstract class AbstractDirectory<T> implements Directory<T> {

    private BufferProcessor<ConsumerMessage> bufferProcessor;

    public AbstractDirectory() {
        // Calling this in the constructor ensures the buffer exists before any
        // sendInvokerProcessInfo call.
        this.initConsumer();
    }

    /**
     * 初始化消费者
     */
    public void initConsumer() {
        String name = "file_unique_detection";
        // The processor and the pool share one name, which is also the key the pool is registered
        // under.
        this.bufferProcessor = new BufferProcessor<>(name, 1000, 1);
        //创建消费池
        ConsumerPool consumerPool = new ConsumerPool(1, 1000L, name);
        ConsumerPoolFactory.INSTANCE.createConsumerPool(name, consumerPool);
        this.bufferProcessor.addConsumer(consumerPool, new FileInvokerConsumer());
    }


    /**
     * 根据调用信息查询调用器列表
     *
     * @param invocation 调用信息
     */
    @Override
    public List<ClientInvoker<T>> list(Invocation invocation) {
        return doList(invocation);
    }

    /**
     * 根据调用信息查询调用器列表
     *
     * @param invocation 调用信息
     */
    protected abstract List<ClientInvoker<T>> doList(Invocation invocation);

    @Override
    public void sendInvokerProcessInfo(ConsumerMessage consumerMessage) {
        bufferProcessor.produce(consumerMessage);
    }
}
