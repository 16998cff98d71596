/*
 * subscribeType chooses the publisher and onEvent handles each event; the null executor means
 * inline delivery in WorkerBasedEventPublisher.
 */
package com.teldatro.dc.alarm.event.notify.listener;

import com.teldatro.dc.alarm.event.notify.event.Event;

import java.util.concurrent.Executor;

public abstract class Subscriber<T extends Event> {

    public abstract void onEvent(T event);

    public abstract Class<? extends Event> subscribeType();

    public Executor executor() {
        return null;
    }
}
