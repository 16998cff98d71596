package com.teldatro.dc.cache.consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按名称登记消费线程池，同名只保留第一个
 */
public enum ConsumerPoolFactory {
    INSTANCE;

    private final Map<String, ConsumerPool> pools = new ConcurrentHashMap<>();

    public ConsumerPool createConsumerPool(String name, ConsumerPool consumerPool) {
        ConsumerPool exists = pools.putIfAbsent(name, consumerPool);
        return exists == null ? consumerPool : exists;
    }

    public ConsumerPool get(String name) {
        return pools.get(name);
    }
}
