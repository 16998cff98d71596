package com.teldatro.dc.service.carrier.entity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The accumulator's map of batch queues, read by the sender thread while producers add to it:
 * reads and iterations never lock and never fail on a concurrent write (the JDK's concurrent map).
 */
public class CopyWriteMap<K, V> extends ConcurrentHashMap<K, V> {
}
