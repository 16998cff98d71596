/*
 * In-process CacheTool backed by five Caffeine caches. They hold string keys to upload strings,
 * upload ids to SequelUploadCache records, job ids to TransferUploadCache records, token strings,
 * and per-upload maps of chunk index to status. Each cache holds at most 1024 entries. The
 * chunk-status maps expire after a period without access, and all the others expire that long
 * after they were written. Locking is handed to a CacheSegmentLockUtil keyed by the key argument
 * alone.
 */
package com.teldatro.dc.storage.broker.cache.impl;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Scheduler;
import com.teldatro.dc.storage.broker.cache.CacheTool;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;
import com.teldatro.dc.storage.broker.cache.lock.CacheSegmentLockUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class LocalCacheTool implements CacheTool {

    /**
     * Filled by putUploadKey; removeAllKeyId clears it together with uploadIdCache.
     */
    private Cache<String, String> uploadIdKey;

    private Cache<String, SequelUploadCache> uploadIdCache;

    private Cache<String, TransferUploadCache> transferIdCache;

    private Cache<String, String> token;

    /**
     * For each upload id, a map from chunk index to status code, filled by changeStoragePath.
     */
    private Cache<String, Map<Integer, Integer>> storagePathMap;

    // 缓存时间
    private long time;

    private Map<String, ReentrantLock> lockMap = new ConcurrentHashMap<>();

    /**
     * Each LocalCacheTool creates its own helper, which lock and unlLock both use.
     */
    private CacheSegmentLockUtil cacheSegmentLockUtil = new CacheSegmentLockUtil();

    /**
     * time is in minutes. With time 30, a record written at minute 0 is gone by minute 30 even if
     * it was read at minute 20. A status map last read at minute 20 lasts until minute 50. The
     * system scheduler lets expired entries be removed even while a cache is idle.
     */
    public LocalCacheTool(long time) {
        this.time = time;
        // Once a cache passes 1024 entries, Caffeine evicts some entries before they expire.
        this.uploadIdKey = Caffeine.newBuilder()
                .maximumSize(1024)
                // 写入后超过缓存时间即被回收
                .expireAfterWrite(time, TimeUnit.MINUTES)
                .scheduler(Scheduler.systemScheduler())
                .build();
        this.uploadIdCache = Caffeine.newBuilder()
                .maximumSize(1024)
                // 写入后超过缓存时间即被回收
                .expireAfterWrite(time, TimeUnit.MINUTES)
                .scheduler(Scheduler.systemScheduler())
                .build();
        this.transferIdCache = Caffeine.newBuilder()
                .maximumSize(1024)
                // 写入后超过缓存时间即被回收
                .expireAfterWrite(time, TimeUnit.MINUTES)
                .scheduler(Scheduler.systemScheduler())
                .build();
        this.token = Caffeine.newBuilder()
                .maximumSize(1024)
                // 写入后超过缓存时间即被回收
                .expireAfterWrite(time, TimeUnit.MINUTES)
                .scheduler(Scheduler.systemScheduler())
                .build();
        this.storagePathMap = Caffeine.newBuilder()
                .maximumSize(1024)
                // 只要没有使用就会被回收
                .expireAfterAccess(time, TimeUnit.MINUTES)
                .scheduler(Scheduler.systemScheduler())
                .build();
    }


    /**
     * Returns a live view of the keys: expired or removed uploads drop out of it, and removing a
     * key from the set removes it from the cache.
     */
    @Override
    public Set<String> getUploadIdCacheKeySet() {
        return uploadIdCache.asMap().keySet();
    }

    @Override
    public Set<String> getUploadIdKeySet() {
        return uploadIdKey.asMap().keySet();
    }

    @Override
    public Set<String> getAllTransferId() {
        return transferIdCache.asMap().keySet();
    }

    /**
     * Replaces any existing record for the id and restarts its write-expiry timer.
     */
    @Override
    public void putUploadId(String uploadId, SequelUploadCache val) {
        this.uploadIdCache.put(uploadId, val);
    }

    @Override
    public void putTransfer(String jobId, TransferUploadCache transferUploadCache) {
        this.transferIdCache.put(jobId, transferUploadCache);
    }

    @Override
    public void removeTransfer(String jobId) {
        this.transferIdCache.invalidate(jobId);
    }

    /**
     * Returns null when the id was never stored, or has been removed or has expired.
     */
    @Override
    public SequelUploadCache getUploadId(String uploadId) {
        return uploadIdCache.getIfPresent(uploadId);
    }

    @Override
    public TransferUploadCache getTransfer(String jobId) {
        return transferIdCache.getIfPresent(jobId);
    }

    @Override
    public void removeUploadId(String uploadId) {
        uploadIdCache.invalidate(uploadId);
    }

    @Override
    public String getUploadKey(String key) {
        return uploadIdKey.getIfPresent(key);
    }

    @Override
    public void removeUploadKey(String key) {
        uploadIdKey.invalidate(key);
    }

    @Override
    public void putUploadKey(String key, String upload) {
        this.uploadIdKey.put(key, upload);
    }

    /**
     * Clears only the upload keys and upload records; transfers, tokens and chunk-status maps
     * stay.
     */
    @Override
    public void removeAllKeyId() {
        this.uploadIdKey.invalidateAll();
        this.uploadIdCache.invalidateAll();
    }

    /**
     * The value argument is ignored; locking depends only on the key.
     */
    @Override
    public void lock(String key, String value) {
        this.cacheSegmentLockUtil.lock(key);
    }

    /**
     * Takes the same key that was passed to lock; the value is ignored here as well.
     */
    @Override
    public void unlLock(String key, String value) {
        cacheSegmentLockUtil.unLock(key);
    }

    @Override
    public String sGet(String key) {
        return this.token.getIfPresent(key);
    }


    /**
     * 记录分片的状态, 始终返回 false
     */
    @Override
    public boolean changeStoragePath(String uploadId, int chunk, int status) {
        // The map is looked up or created in one atomic step, and the inner map is concurrent.
        Map<Integer, Integer> chunkStatusMap = this.storagePathMap.get(uploadId, k -> new ConcurrentHashMap<>());
        // The get above counts as an access, so each status change restarts this upload's idle
        // timer. A second status for the same chunk overwrites the first.
        chunkStatusMap.put(chunk, status);
        return false;
    }

    /**
     * 获取所有的状态
     */
    @Override
    public Map<Integer, Integer> getStoragePathMap(String uploadId) {
        // Returns the live concurrent map, or null if no status was ever recorded or the map
        // expired. The lookup also counts as an access and extends the map's life.
        return this.storagePathMap.getIfPresent(uploadId);
    }

    /**
     * 移除所有的状态
     */
    @Override
    public boolean removeStoragePath(String uploadId) {
        // Returns true whether or not a map existed for the id.
        this.storagePathMap.invalidate(uploadId);
        return true;
    }




}
