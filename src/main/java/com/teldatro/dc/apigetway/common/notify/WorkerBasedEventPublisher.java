package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.notify.listener.Subscriber;

/**
 * A publisher with its own worker thread and queue, for the event type the subclass names. The
 * work is done by the alarm notify module's WorkerBasedEventPublisher; it is held rather than
 * extended, so these publishers join only this module's UnifiedNotifyCenter.
 */
public abstract class WorkerBasedEventPublisher implements EventPublisher {

    private final com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher worker =
            new com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher() {
                @Override
                public Class<? extends Event> getEventType() {
                    return WorkerBasedEventPublisher.this.getEventType();
                }
            };

    @Override
    public long currentEventSize() {
        return worker.currentEventSize();
    }

    @Override
    public void addSubscriber(Subscriber subscriber) {
        worker.addSubscriber(subscriber);
    }

    @Override
    public void removeSubscriber(Subscriber subscriber) {
        worker.removeSubscriber(subscriber);
    }

    @Override
    public boolean publish(Event event) {
        return worker.publish(event);
    }

    /**
     * Runs onEvent on the subscriber's executor, or on the worker thread when it names none.
     */
    @Override
    public void notifySubscriber(Subscriber subscriber, Event event) {
        worker.notifySubscriber(subscriber, event);
    }

    @Override
    public void shutdown() {
        worker.shutdown();
    }
}
