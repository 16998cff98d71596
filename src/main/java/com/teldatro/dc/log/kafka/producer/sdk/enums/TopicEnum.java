package com.teldatro.dc.log.kafka.producer.sdk.enums;

/**
 * Kafka topic the SDK sends log lines to.
 */
public enum TopicEnum {

    /**
     * Delayed log lines are sent here too, when the queue drains them.
     */
    LOG_TOPIC("dc_log_list");

    private final String topic;

    TopicEnum(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
