/*
 * Spring-managed publisher for GeneralEvent that takes its subscriber and publish handling from
 * BaseEventPublisher. Its shutdown does nothing and currentEventSize always reports 0, and this
 * class declares no queue or thread of its own.
 */
package com.teldatro.dc.alarm.event.notify.publisher;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.event.GeneralEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class GeneralEventPublisher extends BaseEventPublisher {

    private static final Logger LOGGER = LoggerFactory.getLogger(GeneralEventPublisher.class);

    public GeneralEventPublisher() {
        LOGGER.info("[EventPublisherConfiguration] init GeneralEventPublisher ...");
    }

    @Override
    public void shutdown() {
    }

    @Override
    public Class<? extends Event> getEventType() {
        // UnifiedNotifyCenter keys on this class, so GeneralEvent publishes and subscriptions come
        // here.
        return GeneralEvent.class;
    }

    @Override
    public long currentEventSize() {
        return 0L;
    }
}
