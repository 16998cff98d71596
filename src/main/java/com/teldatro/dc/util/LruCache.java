/*
 * Fixed-size cache on an access-ordered LinkedHashMap, with get and put synchronized on the cache
 * so eviction happens inside the caller's lock.
 */
package com.teldatro.dc.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序淘汰的定长缓存，线程安全。淘汰一项时调用 removeNodeProcess，子类在其中释放资源。
 */
public class LruCache<K, V> {

    private final String name;

    private final Map<K, V> map;

    public LruCache(int capacity, String name) {
        this.name = name;
        // The third argument true gives access order. With capacity 2: put a, put b, get a, put c
        // evicts b, the least recently used.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each insert, so size is at most capacity + 1 here. The hook sees
                // the entry before it is removed.
                if (size() > capacity) {
                    removeNodeProcess(eldest.getKey(), eldest.getValue());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public String getName() {
        return name;
    }

    /**
     * 被淘汰的一项
     */
    public void removeNodeProcess(K key, V value) {
    }
}
