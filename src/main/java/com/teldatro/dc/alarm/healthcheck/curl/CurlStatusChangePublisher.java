/*
 * Declares a WorkerBasedEventPublisher bean for CurlStatusChangeEvent, the event type that
 * getEventType reports.
 */
package com.teldatro.dc.alarm.healthcheck.curl;

import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher;

import org.springframework.stereotype.Component;

@Component
public class CurlStatusChangePublisher extends WorkerBasedEventPublisher {

	public Class<? extends Event> getEventType() {
		return CurlStatusChangeEvent.class;
	}
}
