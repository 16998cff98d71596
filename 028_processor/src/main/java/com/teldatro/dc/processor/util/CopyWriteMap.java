package com.teldatro.dc.processor.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 * A map for many reads and few writes: reads see an unmodifiable snapshot without locking, so an
 * iteration never fails while another thread writes; each write copies the snapshot under the lock
 * and publishes the copy.
 */
public class CopyWriteMap<K, V> extends AbstractMap<K, V> implements ConcurrentMap<K, V> {

    private volatile Map<K, V> map = Collections.emptyMap();

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public synchronized V put(K key, V value) {
        Map<K, V> copy = new HashMap<>(map);
        V previous = copy.put(key, value);
        map = Collections.unmodifiableMap(copy);
        return previous;
    }

    @Override
    public synchronized V putIfAbsent(K key, V value) {
        V current = map.get(key);
        return current != null ? current : put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        if (!map.containsKey(key)) {
            return null;
        }
        Map<K, V> copy = new HashMap<>(map);
        V previous = copy.remove(key);
        map = Collections.unmodifiableMap(copy);
        return previous;
    }

    @Override
    public synchronized boolean remove(Object key, Object value) {
        if (map.containsKey(key) && Objects.equals(map.get(key), value)) {
            remove(key);
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean replace(K key, V oldValue, V newValue) {
        if (map.containsKey(key) && Objects.equals(map.get(key), oldValue)) {
            put(key, newValue);
            return true;
        }
        return false;
    }

    @Override
    public synchronized V replace(K key, V value) {
        return map.containsKey(key) ? put(key, value) : null;
    }

    @Override
    public synchronized void clear() {
        map = Collections.emptyMap();
    }
}
