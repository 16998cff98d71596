package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.exchange.channel.Channel;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.result.FutureExchangeResult;

/**
 * 缓存通道接口
 */
public interface CacheChannel extends Channel {

    /**
     * 获取缓存对象
     *
     * @return CaffeineCacheUploadSequel
     */
    CaffeineCacheUploadSequel getCache();

    /**
     * 加锁
     *
     * @param type
     * @param value
     */
    void lock(String type, String value);
    /**
     * 解锁
     * @param key
     * @param value
     */
    void unLock(String key, String value);

    /**
     * 从缓存中取得数据
     *
     * @param value
     * @return 缓存数据
     */
    String get(String value);

    /**
     * Returns the video category id for the current environment; CheckExchangeChannel maps the
     * environment through VideoCateEnum, and CacheChannel declares the same method.
     */
    Long getVideoCateByEnvironment();

    /**
     * 异步处理上传结果
     *
     * @param context
     */
    void putAsyncSequel(FutureExchangeResult context);
}
