/*
 * Routes subscribers and events to publishers by event class. The constructor indexes every
 * EventPublisher bean under the canonical name of its event type and adds a JVM shutdown hook that
 * shuts each one down. registerSubscriber and publishEvent look up that name and hand off to the
 * publisher. getInstance reads a static application context, so it only works after Spring has
 * called setApplicationContext.
 */
package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.notify.listener.Subscriber;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 统一通知中心
 */
@Component("apiGetwayUnifiedNotifyCenter")
public class UnifiedNotifyCenter implements ApplicationContextAware {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnifiedNotifyCenter.class);

    private static ApplicationContext applicationContext;

    /**
     * Keyed by canonical class name of the event type; filled only in the constructor.
     */
    private final Map<String, EventPublisher> publisherMap = new ConcurrentHashMap<>(16);

    public UnifiedNotifyCenter(Collection<EventPublisher> publishers) {
        // putIfAbsent keeps the first publisher seen for a type, so a second publisher of the same
        // event class never receives subscribers or events.
        publishers.forEach(publisher -> publisherMap.putIfAbsent(publisher.getEventType().getCanonicalName(), publisher));
        // Runs at JVM exit, calling shutdown on every indexed publisher.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!publisherMap.isEmpty()) {
                publisherMap.forEach((key, value) -> value.shutdown());
            }
        }));
    }

    public static UnifiedNotifyCenter getInstance() {
        // Static context means this throws a NullPointerException if called before
        // setApplicationContext; getIfAvailable yields null when no such bean exists.
        ObjectProvider<UnifiedNotifyCenter> unifiedNotifyCenters = applicationContext.getBeanProvider(UnifiedNotifyCenter.class);
        return unifiedNotifyCenters.getIfAvailable();
    }

    /**
     * A subscriber whose subscribeType has no matching publisher is silently ignored.
     */
    public void registerSubscriber(Subscriber subscriber) {
        String topic = subscriber.subscribeType().getCanonicalName();
        EventPublisher publisher = publisherMap.get(topic);
        if (Objects.nonNull(publisher)) {
            publisher.addSubscriber(subscriber);
        }
    }

    /**
     * Keys on the event's runtime class, so a subclass event finds no publisher registered for its
     * parent; any throwable is logged and reported as false.
     */
    public boolean publishEvent(Event event) {
        try {
            return publishEvent(event.getClass(), event);
        } catch (Throwable ex) {
            LOGGER.error("There was an exception to the message publishing : ", ex);
            return false;
        }
    }

    /**
     * Returns the publisher's own result; with no publisher for the topic it logs a warning and
     * returns false.
     */
    public boolean publishEvent(final Class<? extends Event> eventType, final Event event) {
        String topic = eventType.getCanonicalName();
        EventPublisher publisher = publisherMap.get(topic);
        if (!Objects.isNull(publisher)) {
            //由对应的发布者发布事件
            return publisher.publish(event);
        }
        LOGGER.warn("[UnifiedNotifyCenter] There is no [{}] publisher for this event.", topic);
        return false;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        UnifiedNotifyCenter.applicationContext = applicationContext;
    }
}
