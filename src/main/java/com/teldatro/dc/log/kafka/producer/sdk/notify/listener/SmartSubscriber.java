package com.teldatro.dc.log.kafka.producer.sdk.notify.listener;

import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;

import java.util.List;

/**
 * A subscriber of several event types; the notify center registers it with each one's publisher.
 */
public abstract class SmartSubscriber extends Subscriber {

    public abstract List<Class<? extends Event>> subscribeTypes();

    @Override
    public final Class<? extends Event> subscribeType() {
        // Always null. It is final, so a subclass declares its types only through subscribeTypes.
        return null;
    }
}
