package com.teldatro.dc.log.kafka.producer.sdk.kafka;

/**
 * Metrics go out through the same sender as the log lines.
 */
public class MetricProducerQueue {

    private static final MetricProducerQueue INSTANCE = new MetricProducerQueue();

    public static MetricProducerQueue getInstance() {
        return INSTANCE;
    }

    public void send(String topic, String key, String json) {
        // Metrics therefore share the queue's capacity and wait for the container, just as log
        // lines do.
        InitializeBeforeContainerInitializationQueue.getInstance().send(topic, key, json);
    }
}
