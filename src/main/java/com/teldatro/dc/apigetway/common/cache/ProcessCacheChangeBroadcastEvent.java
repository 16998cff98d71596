/*
 * Carries one process cache change as a broadcast event with the cache category, key, new value
 * and operation. It has the same fields and constructor argument order as the load balance event.
 * It also exposes setters, so any field can be changed after construction.
 */
package com.teldatro.dc.apigetway.common.cache;

import com.teldatro.dc.apigetway.common.enums.cache.CacheOperation;
import com.teldatro.dc.apigetway.common.event.BroadcastEvent;

import java.io.Serializable;

/**
 * Broadcast event announcing a change to a process cache entry.
 */
public class ProcessCacheChangeBroadcastEvent extends BroadcastEvent implements Serializable {

    /**
     * A fixed id keeps the serialized form readable after the class is recompiled, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -5947382446487395642L;


    private String cacheKey;
    private CacheOperation cacheOperation;
    /**
     * Held as Object, so receivers must cast it according to the cache category.
     */
    private Object value;
    private String cacheCategory;

    /**
     * Arguments arrive as category, key, value, operation, the same order as the load balance
     * event's constructor.
     */
    public ProcessCacheChangeBroadcastEvent(String cacheCategory,String cacheKey, Object value, CacheOperation cacheOperation){
        this.cacheKey=cacheKey;
        this.cacheOperation=cacheOperation;
        this.value=value;
        this.cacheCategory=cacheCategory;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Setters let one instance be adjusted after it is built; whatever values are present when the
     * event is serialized are the ones carried.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public CacheOperation getCacheOperation() {
        return cacheOperation;
    }

    public void setCacheOperation(CacheOperation cacheOperation) {
        this.cacheOperation = cacheOperation;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getCacheCategory() {
        return cacheCategory;
    }

    public void setCacheCategory(String cacheCategory) {
        this.cacheCategory = cacheCategory;
    }
}
