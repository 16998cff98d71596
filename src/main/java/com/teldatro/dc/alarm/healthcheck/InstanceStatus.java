/*
 * Keeps each instance's check counters and in-progress flag in one static map, shared across all
 * callers and keyed by the instance's datum key.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.healthcheck.pojo.Instance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <b> 实例的检查计数与检查中标记，按实例的 datum key（ip、端口、集群）保存 </b>
 *
 */
public class InstanceStatus {

    private static final Map<String, InstanceStatus> STATUS = new ConcurrentHashMap<>();

    public final AtomicInteger checkOkCount = new AtomicInteger();

    public final AtomicInteger checkFailCount = new AtomicInteger();

    public final AtomicBoolean isBeingChecked = new AtomicBoolean();

    public static InstanceStatus get(Instance instance) {
        // Creates the entry atomically if it is missing, so callers racing on the same key share
        // one object.
        return STATUS.computeIfAbsent(instance.getDatumKey(), key -> new InstanceStatus());
    }

    public static void remove(Instance instance) {
        STATUS.remove(instance.getDatumKey());
    }

    public static void reset(Instance instance) {
        // Replaces the entry instead of zeroing it, so anyone still holding the old object keeps
        // updating counters that later get calls never see.
        STATUS.put(instance.getDatumKey(), new InstanceStatus());
    }
}
