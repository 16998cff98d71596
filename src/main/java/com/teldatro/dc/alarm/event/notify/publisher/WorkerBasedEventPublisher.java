/*
 * Buffers published events in a 1024-slot queue and dispatches them from the thread that each
 * instance starts in its constructor. publish only enqueues. run waits up to 60 seconds for a
 * first subscriber, then takes events one at a time. receiveEvent copies the subscriber set under
 * its lock and calls notifySubscriber for each subscriber. The subscriber set is guarded by
 * locking on the set itself.
 */
package com.teldatro.dc.alarm.event.notify.publisher;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;

import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WorkerBasedEventPublisher extends Thread implements EventPublisher {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkerBasedEventPublisher.class);

    // 事件订阅者集合
    private final HashSet<Subscriber> subscribers = new HashSet<>();

    // 该阻塞队列存放每条消息事件
    // 阻塞队列特性：消费线程消费数据时，队列为空，消费线程将无限等待，除非队列再次有数据
    private final BlockingQueue<Event> queue = new ArrayBlockingQueue<>(1024);

    // 关闭标志
    private volatile boolean shutdown = false;

    public WorkerBasedEventPublisher() {
        // 启动该发布者的后台线程
        start();
    }

    @Override
    public long currentEventSize() {
        return queue.size();
    }

    /**
     * Returns the live set, so callers iterating it should lock on it as add and remove do.
     */
    public HashSet<Subscriber> getSubscribers() {
        return subscribers;
    }

    @Override
    public void addSubscriber(Subscriber subscriber) {
        synchronized (subscribers) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void removeSubscriber(Subscriber subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    @Override
    public boolean publish(Event event) {
        // offer does not block: with 1024 events pending it returns false and the event is
        // dropped, and a null event makes it throw.
        boolean success = queue.offer(event);
        if (!success) {
            System.out.println("添加发布时间失败");
            LOGGER.warn("[WorkerBasedEventPublisher # publish] Error to publish event : [{}]", event.toString());
        }
        // 添加事件，后台线程会收到事件并处理
        return success;
    }

    @Override
    public void notifySubscriber(Subscriber subscriber, Event event) {
        LOGGER.debug("[ UnifiedNotifyCenter ] the {} will received by {}", event, subscriber);
        final Runnable job = () -> subscriber.onEvent(event);

        // 对于不同的订阅者可以考虑设置不同的线程池数据处理消息
        final Executor executor = subscriber.executor();
        // With an executor, the callback runs there and its failures are not seen here. With null,
        // it runs on the worker thread, and an Exception is logged so the remaining subscribers
        // still run.
        if (executor != null) {
            executor.execute(job);
        } else {
            try {
                job.run();
            } catch (Exception e) {
                LOGGER.error("Event callback exception: ", e);
            }
        }
    }

    /**
     * 在有新的消息入队时，由后台线程消费消息并分发给每一个订阅者
     */
    @Override
    public void run() {
        // 启动后即开始监听事件，接收新的事件之后将通过receiveEvent方法通知给下游订阅者
        openEventHandler();
    }

    /**
     * Polls once per second for at most 60 seconds, and events published meanwhile stay queued.
     * Any Throwable, including InterruptedException from sleep or take, ends the method and the
     * thread.
     */
    void openEventHandler() {
        try {
            // 阻塞，直到订阅者加入
            int waitTimes = 60;
            while (!shutdown && !hasSubscriber() && waitTimes > 0) {
                TimeUnit.SECONDS.sleep(1L);
                waitTimes--;
            }

            // 死循环处理事件
            while (!shutdown) {
                final Event event = queue.take();
                receiveEvent(event);
            }
        } catch (Throwable ex) {
            LOGGER.error("Event listener exception : ", ex);
        }
    }

    // 将事件委派给使用此事件发布的订阅者
    void receiveEvent(final Event event) {
        if (!hasSubscriber()) {
            LOGGER.warn("[NotifyCenter] the {} is lost, because there is no subscriber.", event.toString());
            return;
        }
        // Copying under the lock lets callbacks run unlocked; adds and removes during dispatch
        // apply from the next event.
        final Subscriber[] snapshot;
        synchronized (subscribers) {
            snapshot = subscribers.toArray(new Subscriber[0]);
        }
        for (Subscriber subscriber : snapshot) {
            notifySubscriber(subscriber, event);
        }
    }

    private boolean hasSubscriber() {
        return CollectionUtils.isNotEmpty(subscribers);
    }

    @Override
    public void shutdown() {
        // The loop checks the flag before each take, and clearing discards pending events
        // undelivered.
        shutdown = true;
        this.queue.clear();
    }
}
