package com.teldatro.dc.log.kafka.producer.sdk.kafka;

import java.time.Duration;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * The SDK's one Kafka producer. The last one created is the one the senders use; until one exists
 * the queues hold their records.
 */
public class CommonKafkaProducer {

    private static final String DEFAULT_ADDRESS = "localhost:9092";

    private static volatile CommonKafkaProducer instance;

    private final KafkaProducer<String, String> producer;

    public CommonKafkaProducer() {
        this(DEFAULT_ADDRESS);
    }

    public CommonKafkaProducer(String address) {
        Properties properties = new Properties();
        properties.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, address);
        properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        // The producer waits up to 50 ms so that records for one partition go out in one batch.
        properties.put(ProducerConfig.LINGER_MS_CONFIG, 50);
        // Senders are background threads: a broker that is down holds one back 5 s, not 60.
        properties.put(ProducerConfig.MAX_BLOCK_MS_CONFIG, 5000);
        producer = new KafkaProducer<>(properties);
        // Set last, after the producer is built. A later construction takes over as the shared
        // instance.
        instance = this;
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static CommonKafkaProducer getInstance() {
        return instance;
    }

    /**
     * Failures are printed, not logged: a log line about a lost log line would be sent again.
     */
    public void send(ProducerRecord<String, String> record) {
        try {
            // Asynchronous: the callback runs on Kafka's I/O thread, so it only prints.
            producer.send(record, (metadata, e) -> {
                if (e != null) {
                    System.err.println("[ CommonKafkaProducer ] send to " + record.topic() + " failed: " + e);
                }
            });
        } catch (RuntimeException e) {
            // Thrown by send itself, for example after waiting max.block.ms for metadata.
            System.err.println("[ CommonKafkaProducer ] send to " + record.topic() + " failed: " + e);
        }
    }

    public void close() {
        // Only the current instance clears the shared reference, so closing an older producer
        // leaves a newer one in use.
        if (instance == this) {
            instance = null;
        }
        // Waits up to 5 s for buffered records to go out.
        producer.close(Duration.ofSeconds(5));
    }
}
