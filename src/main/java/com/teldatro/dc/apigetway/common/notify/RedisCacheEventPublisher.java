/*
 * Spring component that runs WorkerBasedEventPublisher's publishing for
 * RedisCacheChangeBroadcastEvent; events route here only when their class matches that canonical
 * name exactly.
 */
package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.event.RedisCacheChangeBroadcastEvent;

import org.springframework.stereotype.Component;

/**
 * Redis缓存事件发布者
 */
@Component
public class RedisCacheEventPublisher extends WorkerBasedEventPublisher {
    @Override
    public Class<? extends Event> getEventType() {
        return RedisCacheChangeBroadcastEvent.class;
    }
}
