/*
 * Bundles a ReentrantLock, an AtomicInteger and a timestamp under a fixed key, and only exposes
 * them, so callers lock, count holders and stamp use themselves.
 */
package com.teldatro.dc.storage.broker.entity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 分段锁中的一把锁：锁本身、持有者计数和最近使用时间
 */
public class CacheSegmentLock {

    private final String key;

    private final ReentrantLock lock = new ReentrantLock();

    private final AtomicInteger count = new AtomicInteger();

    /**
     * Declared volatile, so a stamp written by one thread is seen by other threads that read it
     * without taking the lock.
     */
    private volatile long useTimeStamp;

    public CacheSegmentLock(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public ReentrantLock getLock() {
        return lock;
    }

    public AtomicInteger getCount() {
        return count;
    }

    public long getUseTimeStamp() {
        return useTimeStamp;
    }

    public void setUseTimeStamp(long useTimeStamp) {
        this.useTimeStamp = useTimeStamp;
    }
}
