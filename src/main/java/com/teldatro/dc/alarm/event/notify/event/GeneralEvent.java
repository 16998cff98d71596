/*
 * Concrete event type that routes to GeneralEventPublisher.
 */
package com.teldatro.dc.alarm.event.notify.event;

public class GeneralEvent extends Event {
}
