package com.teldatro.dc.apigetway.common.enums.cache;

/**
 * @describe 缓存操作类型
 */

public enum  CacheOperation {

    /**
     * add
     */
    ADD,
    /**
     * update
     */
    UPDATE,
    /**
     * remove
     */
    REMOVE;

}
