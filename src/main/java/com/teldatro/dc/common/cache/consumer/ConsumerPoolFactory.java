package com.teldatro.dc.common.cache.consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按名称登记的消费线程池
 */
public enum ConsumerPoolFactory {
    /**
     * The single enum instance holds the register, and the concurrent map allows registration from
     * several threads.
     */
    INSTANCE;

    private final Map<String, ConsumerPool> pools = new ConcurrentHashMap<>();

    /**
     * A later pool under a name already taken replaces the earlier one in the register.
     */
    public void createConsumerPool(String name, ConsumerPool consumerPool) {
        pools.put(name, consumerPool);
    }
}
