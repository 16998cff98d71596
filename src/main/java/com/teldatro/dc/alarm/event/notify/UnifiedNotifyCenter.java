/*
 * Routes events to publishers by event type. Each EventPublisher bean is indexed under the
 * canonical name of its getEventType. Subscribers join the publisher for their subscribeType, and
 * events go to the publisher for their class. A JVM shutdown hook calls shutdown on every indexed
 * publisher. The static ApplicationContext lets code outside Spring fetch this bean through
 * getInstance.
 */
package com.teldatro.dc.alarm.event.notify;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;
import com.teldatro.dc.alarm.event.notify.publisher.EventPublisher;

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

@Component
public class UnifiedNotifyCenter implements ApplicationContextAware {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnifiedNotifyCenter.class);

    private static ApplicationContext applicationContext;

    // 维护了所有的消息类型与对应消息发布者的映射
    private final Map<String, EventPublisher> publisherMap = new ConcurrentHashMap<>(16);

    public UnifiedNotifyCenter(Collection<EventPublisher> publishers) {
        LOGGER.info("[EventNotifyAutoConfiguration] init UnifiedNotifyCenter ...");
        // putIfAbsent keeps the first publisher per event type in collection order, and later ones
        // for the same type are ignored.
        publishers.forEach(publisher -> publisherMap.putIfAbsent(publisher.getEventType().getCanonicalName(), publisher));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!publisherMap.isEmpty()) {
                publisherMap.forEach((key, value) -> value.shutdown());
            }
        }));
    }

    public static UnifiedNotifyCenter getInstance() {
        // setApplicationContext must have run first, since the static field starts null;
        // getIfAvailable yields null when no bean is available.
        ObjectProvider<UnifiedNotifyCenter> unifiedNotifyCenters = applicationContext.getBeanProvider(UnifiedNotifyCenter.class);
        return unifiedNotifyCenters.getIfAvailable();
    }

    public void registerSubscriber(final Subscriber subscriber) {
        // 根据订阅的具体事件类型，选择不同的发布者
        String topic = subscriber.subscribeType().getCanonicalName();
        EventPublisher publisher = publisherMap.get(topic);
        // A subscriber whose type has no publisher is silently ignored.
        if (Objects.nonNull(publisher)) {
            publisher.addSubscriber(subscriber);
        }
    }

    public boolean publishEvent(final Event event) {
        try {
            // Lookup uses the exact runtime class, so a subclass of GeneralEvent finds no
            // publisher. Any Throwable, such as one from a null event, is logged and becomes
            // false.
            return publishEvent(event.getClass(), event);
        } catch (Throwable ex) {
            LOGGER.error("There was an exception to the message publishing : ", ex);
        }
        return false;
    }

    /**
     * Lets callers route under another type, e.g. a GeneralEvent subclass passed with
     * GeneralEvent.class reaches the GeneralEvent publisher.
     */
    public boolean publishEvent(final Class<? extends Event> eventType, final Event event) {
        String topic = eventType.getCanonicalName();
        EventPublisher publisher = publisherMap.get(topic);
        if (!Objects.isNull(publisher)) {
            // 委派给发布者依据事件处理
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
