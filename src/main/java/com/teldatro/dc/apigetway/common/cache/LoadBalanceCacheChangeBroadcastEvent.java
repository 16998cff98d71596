/*
 * Carries one load balance cache change as a broadcast event: the cache category, the key that
 * changed, the new value and the operation applied. All fields are set once in the constructor and
 * only getters are exposed, so a receiver sees exactly what the sender built.
 */
package com.teldatro.dc.apigetway.common.cache;

import com.teldatro.dc.apigetway.common.enums.cache.CacheOperation;
import com.teldatro.dc.apigetway.common.event.BroadcastEvent;

import java.io.Serializable;

/**
 * Broadcast event announcing a change to a load balance cache entry.
 */
public class LoadBalanceCacheChangeBroadcastEvent extends BroadcastEvent implements Serializable {

    private static final long serialVersionUID = -7278065920907099652L;
    private String cacheKey;
    private CacheOperation cacheOperation;
    /**
     * Typed as Object, so a receiver must cast it to whatever type the category stores.
     */
    private Object value;
    private String cacheCategory;

    /**
     * Arguments arrive as category, key, value, operation, an order that differs from the field
     * declarations above.
     */
    public LoadBalanceCacheChangeBroadcastEvent(String cacheCategory, String cacheKey, Object value, CacheOperation cacheOperation){
        this.cacheKey=cacheKey;
        this.cacheOperation=cacheOperation;
        this.value=value;
        this.cacheCategory=cacheCategory;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheOperation getCacheOperation() {
        return cacheOperation;
    }

    public Object getValue() {
        return value;
    }

    public String getCacheCategory() {
        return cacheCategory;
    }

}
