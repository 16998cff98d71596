/*
 * Spring Boot fills this holder through setAddress when it binds configuration properties; without
 * the property the address stays null, and nothing here checks its format.
 */
package com.teldatro.dc.log.kafka.producer.sdk.kafka;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Where the SDK's Kafka broker is: dc.log.kafka.broker.address, as host:port[,host:port…].
 */
@ConfigurationProperties(prefix = "dc.log.kafka.broker")
public class LogKafkaConfiguration {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
