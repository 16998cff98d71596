/*
 * Spring component that is a worker-based event publisher whose getEventType returns
 * HealthCheckAlarmEvent.class, the same pattern CheckFailedEventPublisher follows for failure
 * events.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <b> 健康检测告警事件发布器 </b>
 *
 */
@Component
public class HealthCheckAlarmEventPublisher extends WorkerBasedEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(HealthCheckAlarmEventPublisher.class);

    @Override
    public Class<? extends Event> getEventType() {
        return HealthCheckAlarmEvent.class;
    }

}
