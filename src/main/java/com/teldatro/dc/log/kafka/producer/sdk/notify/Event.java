package com.teldatro.dc.log.kafka.producer.sdk.notify;

import java.io.Serializable;

/**
 * Something published on the SDK's event bus; publishers are keyed by the event's class.
 */
public abstract class Event implements Serializable {
}
