/*
 * Storage contract behind the upload cache. It holds upload-session entries and unique-key to
 * upload-id mappings, transfer and video entries, locks, and per-chunk storage-path maps.
 * CaffeineCacheUploadSequel is the caller that builds the prefixed keys. It picks a Redis-backed
 * or a local implementation at construction.
 */
package com.teldatro.dc.storage.broker.cache;

import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;

import java.util.Map;
import java.util.Set;

/**
 * @Description 缓存工具类型
 */
public interface CacheTool {


    /**
     * 查询所有的缓存的uploadId
     * @return
     */
    Set<String> getUploadIdCacheKeySet();

    /**
     * 查询所有的缓存的uploadKey
     * @return
     */
    Set<String> getUploadIdKeySet();
    /**
     * 获取所有点播id
     */
    Set<String> getAllTransferId();
    /**
     * 放+id,upload缓存
     */
    void putUploadId(String uploadId, SequelUploadCache val);
    /**
     * 放点播id缓存
     */
    void putTransfer(String uploadId, TransferUploadCache val);
    /**
     * 移除点播id
     */
    void removeTransfer(String jobId);

    /**
     * 根据key查询缓存
     * @param key 缓存key
     * @return
     */
    SequelUploadCache getUploadId(String key);

    /**
     * 移除+id,upload缓存
     */
    void removeUploadId(String uploadId);

    /**
     * 根据uploadKey获取uploadId
     */
    String getUploadKey(String uploadKey);

    /**
     * 移除uploadKey
     */
    void removeUploadKey(String uploadKey);
    /**
     * 放+key,uploadId缓存
     */
    void putUploadKey(String uploadKey, String uploadId);
    /**
     * 移除+key,uploadId缓存
     */
    void removeAllKeyId();
    /**
     * 获取资源占用
     */
    void lock(String key, String uploadId);

    /**
     * 解除锁定
     */
    void unlLock(String key, String uploadId);

    /**
     * 点播结果
     */
    String sGet(String end);

    /**
     * 根据id获取点播task内容
     */
    TransferUploadCache getTransfer(String jobId);

    /**
     * 改变存储路径
     */
    boolean changeStoragePath(String uploadId,int chunk, int storagetype);

    /**
     * The key arrives from CaffeineCacheUploadSequel already carrying the "storagePath:" prefix,
     * the same key that changeStoragePath is given for that upload.
     */
    Map<Integer, Integer> getStoragePathMap(String s);

    /**
     * Takes the same "storagePath:"-prefixed key and reports the backend's boolean result.
     */
    boolean removeStoragePath(String storagePath);

}
