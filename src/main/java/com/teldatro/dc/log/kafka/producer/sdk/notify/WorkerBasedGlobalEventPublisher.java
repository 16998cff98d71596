/*
 * Keeps publishers apart from subscribers: publish only offers the event to a bounded queue, and a
 * daemon thread started in the constructor takes events one at a time and passes each one to every
 * registered subscriber in turn. A failing subscriber is logged and does not stop the loop;
 * shutdown interrupts the thread to end it.
 */
package com.teldatro.dc.log.kafka.producer.sdk.notify;

import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.Subscriber;

import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A publisher with its own queue and daemon worker thread, so publishing never waits for the
 * subscribers. A full queue refuses the event.
 */
public abstract class WorkerBasedGlobalEventPublisher implements EventPublisher {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkerBasedGlobalEventPublisher.class);

    private static final int QUEUE_SIZE = 16384;

    private final Set<Subscriber> subscribers = new CopyOnWriteArraySet<>();

    private final BlockingQueue<Event> queue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    private final Thread worker;

    protected WorkerBasedGlobalEventPublisher() {
        worker = new Thread(this::handleEvents, "dc-log-" + getClass().getSimpleName());
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void addSubscriber(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    @Override
    public boolean publish(Event event) {
        // offer returns false at once when 16384 events are already waiting, so the caller never
        // blocks here.
        return queue.offer(event);
    }

    @Override
    public void shutdown() {
        worker.interrupt();
    }

    private void handleEvents() {
        while (!Thread.currentThread().isInterrupted()) {
            Event event;
            try {
                event = queue.take();
            } catch (InterruptedException e) {
                // take answers the interrupt sent by shutdown with this exception; returning ends
                // the worker, and events still queued are not delivered.
                return;
            }
            // CopyOnWriteArraySet lets subscribers be added while this loop runs; each pass sees
            // the set as it was when the pass began.
            for (Subscriber subscriber : subscribers) {
                try {
                    subscriber.onEvent(event);
                } catch (RuntimeException e) {
                    LOGGER.error("[ {} ] subscriber {} failed on {}", getClass().getSimpleName(), subscriber, event, e);
                }
            }
        }
    }
}
