/*
 * Keeps a set of subscribers and hands each published event to every one of them.
 */
package com.teldatro.dc.alarm.event.notify.publisher;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Publishes on the caller's thread: each subscriber gets the event before publish returns, unless
 * it supplies its own executor. Nothing is queued.
 */
public abstract class BaseEventPublisher implements EventPublisher {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseEventPublisher.class);

    /**
     * A copy-on-write set holds equal subscribers once, and publish iterates a snapshot, so adding
     * or removing subscribers during delivery does not disturb the loop.
     */
    private final Set<Subscriber> subscribers = new CopyOnWriteArraySet<>();

    @Override
    public void addSubscriber(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    @Override
    public void removeSubscriber(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public boolean publish(Event event) {
        subscribers.forEach(subscriber -> notifySubscriber(subscriber, event));
        // Reports true regardless of what any subscriber did.
        return true;
    }

    @Override
    public void notifySubscriber(Subscriber subscriber, Event event) {
        Executor executor = subscriber.executor();
        if (executor != null) {
            // The try below does not cover this path: an exception inside onEvent is raised in
            // that executor, not here.
            executor.execute(() -> subscriber.onEvent(event));
            return;
        }
        try {
            subscriber.onEvent(event);
        } catch (Exception e) {
            // The exception is logged and swallowed, so one failing subscriber does not keep later
            // subscribers from getting the event.
            LOGGER.error("Event callback exception: ", e);
        }
    }
}
