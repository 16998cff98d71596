/*
 * A broadcast event describing one change to a Redis cache entry: its category, key, value and
 * whether it was added, updated or removed. It inherits Serializable through Event and declares it
 * again, with a fixed serialVersionUID so serialized forms stay compatible while the fields are
 * unchanged. The constructor sets all four fields, which are exposed through plain getters and
 * setters.
 */
package com.teldatro.dc.apigetway.common.event;

import com.teldatro.dc.apigetway.common.enums.cache.CacheOperation;

import java.io.Serializable;

/**
 * @description redis缓存变更事件
 */
public class RedisCacheChangeBroadcastEvent extends BroadcastEvent implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4683869934843495900L;

    /**
     * redis 缓存键
     */
    private String cacheKey;

    /**
     * 操作
     */
    private CacheOperation cacheOperation;

    /**
     * 值
     */
    private Object value;

    /**
     * 分类
     */
    private String cacheCategory;

    /**
     * The parameter order (category, key, value, operation) differs from the field declaration
     * order, so callers must pass the category first; no argument is checked, so any of them may
     * be null.
     */
    public RedisCacheChangeBroadcastEvent(String cacheCategory,String cacheKey, Object value, CacheOperation cacheOperation) {
        this.cacheKey = cacheKey;
        this.cacheOperation = cacheOperation;
        this.value = value;
        this.cacheCategory = cacheCategory;
    }


    /**
     * get cacheKey
     *
     * @return cacheKey
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * set cache key
     *
     * @param cacheKey
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * get cacheOperation
     *
     * @return
     */
    public CacheOperation getCacheOperation() {
        return cacheOperation;
    }

    /**
     * set cacheOperation
     *
     * @param cacheOperation
     */
    public void setCacheOperation(CacheOperation cacheOperation) {
        this.cacheOperation = cacheOperation;
    }

    /**
     * get value
     *
     * @return
     */
    public Object getValue() {
        // The value is typed Object, so serializing the event succeeds only when the stored object
        // is itself Serializable; otherwise Java serialization throws NotSerializableException.
        return value;
    }

    /**
     * set value
     *
     * @param value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * get cacheCategory
     *
     * @return
     */
    public String getCacheCategory() {
        return cacheCategory;
    }

    /**
     * set cacheCategory
     *
     * @param cacheCategory
     */
    public void setCacheCategory(String cacheCategory) {
        this.cacheCategory = cacheCategory;
    }
}
