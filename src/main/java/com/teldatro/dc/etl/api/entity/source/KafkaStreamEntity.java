/*
 * Holds a Kafka stream source's settings: one or more topics, a consumer group id and bootstrap
 * servers, with Lombok generating accessors.
 */
package com.teldatro.dc.etl.api.entity.source;

import com.teldatro.dc.etl.api.entity.BaseEntity;
import lombok.Data;

/**
 *
 * @Description: kafka 数据源
 */
/*Source[KafkaStream]-源端数据来源*/

@Data
public class KafkaStreamEntity extends BaseEntity {

    /**
     * The dotted key names correspond to the underscore-named fields below, which cannot hold
     * dots.
     */
    private static final String CONSUMER_GROUP_ID = "consumer.group.id";
    private static final String CONSUMER_BOOTSTRAP_SERVERS = "consumer.bootstrap.servers";

    /**
     * topic、一次读取多个 topic
     */
    private String topics;

    /**
     * consumer.group.id group_id
     */
    private String consumer_group_id;
    /**
     * consumer.bootstrap.servers  kafka地址
     */
    private String consumer_bootstrap_servers;
    
}
