/*
 * Spring component that runs WorkerBasedEventPublisher's publishing for
 * ProcessCacheChangeBroadcastEvent, registered by UnifiedNotifyCenter under that exact class's
 * canonical name.
 */
package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.cache.ProcessCacheChangeBroadcastEvent;
import com.teldatro.dc.apigetway.common.event.Event;

import org.springframework.stereotype.Component;

@Component
public class ProcessCacheEventPublisher extends WorkerBasedEventPublisher {
    @Override
    public Class<? extends Event> getEventType() {
        return ProcessCacheChangeBroadcastEvent.class;
    }
}
