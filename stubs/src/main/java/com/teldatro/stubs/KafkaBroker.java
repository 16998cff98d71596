package com.teldatro.stubs;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

/**
 * Stand-in for runs: the Kafka broker that the log SDK (024) sends to, on the port given (9092 by
 * default). It is no rewrite: spring-kafka-test's embedded broker, a real Kafka broker with its
 * ZooKeeper, from Maven Central; topics are made when first written to.
 */
public class KafkaBroker {

    public static void main(String[] args) throws InterruptedException {
        ((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9092;
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1).kafkaPorts(port);
        broker.afterPropertiesSet();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        System.out.println("Kafka broker on " + broker.getBrokersAsString());
        Thread.currentThread().join();
    }
}
