package com.teldatro.dc.log.kafka.producer.sdk.notify;

import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.Subscriber;

/**
 * Hands the events of one type to its subscribers.
 */
public interface EventPublisher {

    /**
     * Publishers are keyed by this type, so it names the one Event class that this publisher
     * serves.
     */
    Class<? extends Event> getEventType();

    void addSubscriber(Subscriber subscriber);

    /**
     * @return whether the event was taken
     */
    boolean publish(Event event);

    void shutdown();
}
