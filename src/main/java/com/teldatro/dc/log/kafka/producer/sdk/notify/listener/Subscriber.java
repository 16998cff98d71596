package com.teldatro.dc.log.kafka.producer.sdk.notify.listener;

import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;

/**
 * Receives the events of the type it subscribes to, on the publisher's worker thread.
 */
public abstract class Subscriber {

    public abstract void onEvent(Event event);

    public abstract Class<? extends Event> subscribeType();
}
