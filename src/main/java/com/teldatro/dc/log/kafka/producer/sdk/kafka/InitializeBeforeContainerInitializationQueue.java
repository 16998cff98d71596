package com.teldatro.dc.log.kafka.producer.sdk.kafka;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;
import com.teldatro.dc.log.kafka.producer.sdk.enums.TopicEnum;
import com.teldatro.dc.log.kafka.producer.sdk.model.LogModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * Holds what the SDK sends until the container and the producer are ready; DefferedLogSender
 * drains it. Log lines written before the application's name, profile and port were known wait
 * apart and take them on when drained. Past its capacity a queue drops what comes.
 */
public class InitializeBeforeContainerInitializationQueue {

    /**
     * Applies to each queue: at most 10000 records and 10000 delayed lines.
     */
    private static final int CAPACITY = 10000;

    private static final InitializeBeforeContainerInitializationQueue INSTANCE = new InitializeBeforeContainerInitializationQueue();

    static {
        // Runs after INSTANCE is assigned, in textual order, so INIT may already call
        // getInstance().
        DefferedLogSender.INIT();
    }

    private final BlockingQueue<ProducerRecord<String, String>> records = new LinkedBlockingQueue<>(CAPACITY);

    private final BlockingQueue<LogModel> delayed = new LinkedBlockingQueue<>(CAPACITY);

    public static InitializeBeforeContainerInitializationQueue getInstance() {
        return INSTANCE;
    }

    public void addDelay(LogModel logModel) {
        // offer, not put: when the queue is full the line is dropped, and the logging thread never
        // blocks.
        delayed.offer(logModel);
    }

    public void send(String topic, String key, LogModel logModel) {
        // Serialised now, so later changes to the model are not sent.
        send(topic, key, JSON.toJSONString(logModel));
    }

    public void send(String topic, String key, String value) {
        records.offer(new ProducerRecord<>(topic, key, value));
    }

    /**
     * Called once the container is ready: delayed log lines first, with the environment as it is
     * now, then the rest in order; null when both are empty.
     */
    public ProducerRecord<String, String> poll() {
        LogModel logModel = delayed.poll();
        if (logModel != null) {
            // At least one of the values held when the line was queued was "undefined". They are
            // read again here.
            logModel.fillEnvironment();
            // Keyed by application name, like the appender's direct sends.
            return new ProducerRecord<>(TopicEnum.LOG_TOPIC.getTopic(), EnvironmentHolder.applicationName(), JSON.toJSONString(logModel));
        }
        return records.poll();
    }
}
