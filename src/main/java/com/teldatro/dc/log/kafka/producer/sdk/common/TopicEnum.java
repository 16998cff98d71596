package com.teldatro.dc.log.kafka.producer.sdk.common;

/**
 * Kafka topics of the SDK's reports: per-uri flow metrics and the application's framework version.
 */
public enum TopicEnum {

    /**
     * The string is the Kafka topic name itself. Changing it sends the records to a different
     * topic.
     */
    FLOW_METRIC("dc_flow_metric"),
    FRAMEWORK_VERSION("dc_framework_version");

    private final String topic;

    TopicEnum(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
