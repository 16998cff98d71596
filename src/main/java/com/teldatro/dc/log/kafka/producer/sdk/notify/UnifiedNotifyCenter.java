package com.teldatro.dc.log.kafka.producer.sdk.notify;

import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.SmartSubscriber;
import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.Subscriber;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class UnifiedNotifyCenter implements ApplicationContextAware {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnifiedNotifyCenter.class);

    private static ApplicationContext applicationContext;

    private final Map<String, EventPublisher> publisherMap = new ConcurrentHashMap<>(16);

    public UnifiedNotifyCenter(Collection<EventPublisher> publishers) {
        publishers.forEach(publisher -> {
            // Publishers are keyed by the canonical name of their event type; if two share a type,
            // the first one in the collection wins and later ones are ignored.
            EventPublisher publisher1 = publisherMap.putIfAbsent(publisher.getEventType().getCanonicalName(), publisher);
        });

        // On JVM exit every registered publisher is shut down, so a publisher must tolerate
        // shutdown being called from the hook thread.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!publisherMap.isEmpty()) {
                publisherMap.forEach((key, value) -> value.shutdown());
            }
        }));
    }

    public static UnifiedNotifyCenter getInstance() {
        // Relies on the static context set by Spring in setApplicationContext; calling this before
        // the context is injected throws a NullPointerException, and it returns null when no bean
        // is available.
        ObjectProvider<UnifiedNotifyCenter> unifiedNotifyCenters = applicationContext.getBeanProvider(UnifiedNotifyCenter.class);
        return unifiedNotifyCenters.getIfAvailable();
    }


    /**
     * Registers a subscriber with the publisher of each event type it subscribes to.
     *
     * @param subscriber subscriber
     */
    public void registerSubscriber(final Subscriber subscriber) {
        // A SmartSubscriber may subscribe to several event types
        if (subscriber instanceof SmartSubscriber) {
            SmartSubscriber smartSubscriber = (SmartSubscriber) subscriber;
            List<Class<? extends Event>> events = smartSubscriber.subscribeTypes();
            events.forEach(e -> {
                // Event types with no registered publisher are skipped silently, so the subscriber
                // receives nothing for them.
                EventPublisher publisher1 = publisherMap.get(e.getCanonicalName());
                if (Objects.nonNull(publisher1)) {
                    publisher1.addSubscriber(subscriber);
                }
            });
        } else {
            // Lookup uses the same canonical-name key as the constructor, so the subscribed class
            // must match the publisher's event type exactly, not a subclass or superclass.
            String topic = subscriber.subscribeType().getCanonicalName();
            EventPublisher publisher = publisherMap.get(topic);
            if (Objects.nonNull(publisher)) {
                publisher.addSubscriber(subscriber);
            }
        }
    }

    /**
     * Publishing events to the publisher registered for the event's class.
     *
     * @param event Event sources that Need to be published.
     * @return Whether the message was successfully sent.
     */
    public boolean publishEvent(final Event event) {
        try {
            // Routes by the runtime class of the event; any exception, including a null event, is
            // logged and reported as false instead of propagating.
            return publishEvent(event.getClass(), event);
        } catch (Throwable ex) {
            LOGGER.error("There was an exception to the message publishing : ", ex);
            return false;
        }
    }


    /**
     * Publishing events to the publisher registered for the given event type.
     *
     * @param eventType Types of events.
     * @param event     Event sources that Need to be published.
     * @return Whether the message was successfully sent.
     */
    public boolean publishEvent(final Class<? extends Event> eventType, final Event event) {
        String topic = eventType.getCanonicalName();
        EventPublisher publisher = publisherMap.get(topic);
        if (Objects.isNull(publisher)) {
            LOGGER.warn("[UnifiedNotifyCenter] There is no [{}] publisher for this event.", topic);
            return false;
        }
        // The result reflects only what the publisher reports; a missing publisher also yields
        // false.
        return publisher.publish(event);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        UnifiedNotifyCenter.applicationContext = applicationContext;
    }
}
