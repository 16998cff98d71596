/*
 * Spring component that is a worker-based event publisher whose getEventType returns
 * CheckFailedEvent.class, pairing it with the failure events published from checkFail.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher;

import org.springframework.stereotype.Component;

/**
 * <b> 检测失败结果事件发布者 </b>
 *
 */
@Component
public class CheckFailedEventPublisher extends WorkerBasedEventPublisher {

    @Override
    public Class<? extends Event> getEventType() {
        return CheckFailedEvent.class;
    }

}
