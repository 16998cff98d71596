/*
 * Spring component that runs WorkerBasedEventPublisher's publishing for
 * LoadBalanceCacheChangeBroadcastEvent; UnifiedNotifyCenter keys it by that class's canonical
 * name, so only that exact class reaches it.
 */
package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.cache.LoadBalanceCacheChangeBroadcastEvent;
import com.teldatro.dc.apigetway.common.event.Event;

import org.springframework.stereotype.Component;

/**
 * 负载均衡事件发布者
 */
@Component
public class LoadBalanceCacheEventPublisher extends WorkerBasedEventPublisher {
    @Override
    public Class<? extends Event> getEventType() {
        return LoadBalanceCacheChangeBroadcastEvent.class;
    }
}
