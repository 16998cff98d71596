/*
 * Holds property key strings for a Kafka consumer's group id and broker addresses, and for a
 * consumer service's core and max pool sizes, queue size, fetch period and scheduling pool size.
 */
package com.teldatro.dc.etl.api.constant;

public final class ConfigKeyName {

    public static final String CONSUMER_GROUP_ID = "consumer.group.id";
    /******************************** consumer group configure *******************************/
    // configure kafka broker server address
    public static final String CONSUMER_BOOTSTRAP_SERVERS = "consumer.bootstrap.servers";

    /******************************** consumerService group configure ***************************/
    public static final String CorePoolSize = "corePoolSize";
    /**
     * Unlike the consumer keys, these pool keys carry no dotted prefix.
     */
    public static final String MaxPoolSize = "maxPoolSize";
    public static final String QueueSize = "queueSize";
    public static final String FetchPeriod = "fetchPeriod";
    public static final String SchedulePoolSize = "schedulePoolSize";


}
