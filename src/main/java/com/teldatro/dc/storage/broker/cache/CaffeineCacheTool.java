package com.teldatro.dc.storage.broker.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Scheduler;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * Local cache of the upload producer: the progress of an upload under its upload id, kept for
 * 30 minutes after it was last written. A value put without an id is not kept.
 */
@Component
public class CaffeineCacheTool {

    /**
     * At most 1024 entries; beyond that Caffeine evicts entries. The system scheduler lets expired
     * entries be removed in the background instead of only during cache use.
     */
    private final Cache<String, Object> cache = Caffeine.newBuilder()
            .maximumSize(1024)
            .expireAfterWrite(30, TimeUnit.MINUTES)
            .scheduler(Scheduler.systemScheduler())
            .build();

    public boolean containsKey(String key) {
        return key != null && cache.getIfPresent(key) != null;
    }

    public void put(String key, Object value) {
        // Caffeine stores no nulls, so a null value throws here.
        if (key != null) {
            cache.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller uses
        // the result.
        return key == null ? null : (T) cache.getIfPresent(key);
    }
}
