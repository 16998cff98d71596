/*
 * Tracks multipart upload sessions, unique-key bindings and transfer/video jobs on top of one
 * CacheTool. The constructor chooses between a Redis-backed and a local CacheTool. Each kind of
 * entry lives in the same store under its own prefix. An upload session is a SequelUploadCache
 * whose chunk sets are moved by putUploading, putVal and putNoChunk. Each of these reads the entry
 * with get, changes it and writes the whole object back with putUploadId. put creates a session
 * and may bind a unique key to it. getCacheByUniqueKey and getCacheByKey follow that binding, and
 * removeKey tears it down.
 */
package com.teldatro.dc.storage.broker.cache;

import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;
import com.teldatro.dc.storage.broker.cache.impl.LocalCacheTool;
import com.teldatro.dc.storage.broker.cache.impl.RedisTool;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分片缓存
 * 结构：id->Cache(partetg list, 1,2,3 uploading, 5,6,7 wait)
 */
public class CaffeineCacheUploadSequel {
    private static final Logger log = LoggerFactory.getLogger(CaffeineCacheUploadSequel.class);
    /**
     * cache
     */
    private CacheTool cacheTool;
    /**
     * 点播id前缀
     */
    public static final String TRANSFER_ID_PREFIX = "transferId:";

    /**
     * 点播id前缀
     */
    public static final String VIDEO_ID_PREFIX = "videoId:";
    /**
     * uploadKey前缀
     */
    public static final String UPLOAD_KEY_PREFIX = "uploadKey:";
    /**
     * uploadId前缀
     */
    public static final String UPLOAD_ID_PREFIX = "uploadId:";

    /**
     * Both tools receive 24 * 60 = 1440 as their second argument. Redis is used only when a tool
     * is given, check() succeeds and building RedisTool does not throw; any other case falls back
     * to LocalCacheTool.
     */
    public CaffeineCacheUploadSequel(RedisClientTool tool) {
        long time = 24 * 60L;
        if(tool != null && tool.check()){
            try {
                //用redis缓存分片信息
                cacheTool = new RedisTool(tool, time);
                log.info("分片信息保存在reids缓存中");
                // The early return keeps the Redis tool from being replaced by the local one
                // below.
                return ;
            } catch (Exception exception){
                log.error("redis启动失败，启用本地缓存:{}", exception.toString());
            }
        }
        cacheTool = new LocalCacheTool(time);
        log.info("分片信息保存在本地缓存中");
    }

    /**
     * 初始化转义缓存信息
     */
    public Set<String> getAllVideoId(){
        // A null or empty key set yields an empty set. replace drops every "videoId:" occurrence,
        // so "videoId:abc" becomes "abc" while keys without that text pass through unchanged.
        Set<String> allTransferId = cacheTool.getAllTransferId();
        Set<String> result = new HashSet<>();
        if(allTransferId == null  || allTransferId.isEmpty()){
            return result;
        }
        //去掉前缀
        for (String jobId : allTransferId) {
            result.add(jobId.replace(VIDEO_ID_PREFIX, ""));
        }
        return  result;
    }
    /**
     * 初始化转义缓存信息
     */
    public Set<String> getAllVideoTransferId(){
        // Keys are returned as stored, prefixes included, unlike getAllVideoId.
        return cacheTool.getAllTransferId();
    }

    /**
     * 清空所有的uploadkey缓存
     */
    public void removeAllKeyId(){
        cacheTool.removeAllKeyId();
    }

    /**
     * 初始化已有缓存
     */
    public Set<String> getUploadIdCache(){
        // Strips the "uploadId:" prefix, so a stored key "uploadId:42" is reported as "42".
        Set<String> temp = cacheTool.getUploadIdCacheKeySet();
        Set<String> result = new HashSet<>();
        for (String key : temp) {
            result.add(key.replace(UPLOAD_ID_PREFIX ,""));
        }
        return result;
    }

    /**
     * 初始化已有缓存
     */
    public Set<String> getUploadIdKey(){
        Set<String> temp = cacheTool.getUploadIdKeySet();
        Set<String> result = new HashSet<>();
        for (String key : temp) {
            result.add(key.replace(UPLOAD_KEY_PREFIX ,""));
        }
        return result;
    }

    public boolean put(String uploadId, String storage, String bucketName, String path, int chunkSize, String uniqueKey, long fileSize, String fileName,
                       String businessCode, String cacheId, Integer forbidOverwrite, String fileType){
        try {
            // The session is stored under "uploadId:" + id. The unique key is stored under
            // "uploadKey:" + key and maps to the prefixed id, not to the bare one.
            SequelUploadCache val = new SequelUploadCache(uploadId,storage, bucketName, path, chunkSize, uniqueKey, fileSize, fileName, businessCode, cacheId, forbidOverwrite, fileType);
            cacheTool.putUploadId(getUploadId(uploadId), val);
            if(StringUtils.isNotEmpty(uniqueKey)){
                cacheTool.putUploadKey(getUploadKey(uniqueKey), getUploadId(uploadId));
            }
        } catch (Exception exception){
            // Any exception makes the method return false; entries written before the exception
            // stay in the cache.
            log.error("{}放入到缓存中失败",uploadId);
            return false;
        }
        return true;
    }

    public boolean putTransfer(String jobId, String storageType, String url){
        try {
            TransferUploadCache transferUploadCache = new TransferUploadCache(jobId, storageType, url);
            // Transfer jobs and video jobs share the tool's transfer store and are told apart only
            // by the "transferId:" or "videoId:" prefix.
            cacheTool.putTransfer(getTransferId(jobId), transferUploadCache);
        } catch (Exception exception){
            log.error("{}放入到转义缓存中失败",jobId);
            return false;
        }
        return true;
    }

    public boolean putVideoId(String jobId, String storageType, String bucketName, String path, ClientConfigResult configResult){
        try {
            TransferUploadCache transferUploadCache = new TransferUploadCache(jobId, storageType, bucketName, path, configResult);
            cacheTool.putTransfer(getVideoId(jobId), transferUploadCache);
        } catch (Exception exception){
            log.error("{}放入到视频点播缓存中失败",jobId);
            return false;
        }
        return true;
    }

    /**
     * 完成点播
     */
    public void finishVideoId(String ossUrl, String jobId){
        // Nothing happens when the job is unknown or already finished, so a second call cannot
        // replace the URL recorded by the first.
        TransferUploadCache cache = cacheTool.getTransfer(getVideoId(jobId));
        if(cache == null || cache.isFinish()){
            return;
        }
        cache.setFileUrl(ossUrl);
        cache.setFinish(true);
        cacheTool.putTransfer(getVideoId(jobId), cache);
    }

    /**
     * 根据jobID获取缓存
     * @return
     */
    public TransferUploadCache getTransfer(String jobId){
        TransferUploadCache val = cacheTool.getTransfer(getTransferId(jobId));
        if(val == null) {
            log.info("缓存中不存在{}转义id", jobId);
        }else {
            log.info("缓存中获取{}转义id, storageType:{}, url:{}",jobId,val.getStorageType(),val.getFileUrl());
        }
        return val;
    }

    /**
     * 根据jobID获取缓存
     * @return
     */
    public TransferUploadCache getTransferOrVideo(String jobId){
        // The id is used as given, so it must already carry its prefix, as the keys from
        // getAllVideoTransferId do.
        TransferUploadCache val = cacheTool.getTransfer(jobId);
        if(val == null) {
            log.info("缓存中不存在{}这个id", jobId);
        }else {
            log.info("缓存中获取{}这个id, storageType:{}, url:{}",jobId,val.getStorageType(),val.getFileUrl());
        }
        return val;
    }

    /**
     * 根据jobID获取缓存
     * @return
     */
    public TransferUploadCache getVideo(String jobId){
        TransferUploadCache val = cacheTool.getTransfer(getVideoId(jobId));
        if(val == null) {
            log.info("缓存中不存在{}视频点播id", jobId);
        }else {
            log.info("缓存中获取{}视频点播id, storageType:{}, url:{}",jobId,val.getStorageType(),val.getFileUrl());
        }
        return val;
    }

    /**
     * 放入信息
     * @param uploadId 唯一id
     * @param chunk 放置的分片号码
     * @param eTag eTag
     * @return
     */
    public boolean putVal(String uploadId, int chunk, DcPartEtag eTag){
        // Completing chunk 3 removes it from the no-upload and uploading sets, adds it to the
        // uploaded set and records its eTag when one is given. Returns false only when the entry
        // or one of the two sets checked here is missing.
        SequelUploadCache cache = get(uploadId);
        if(cache == null || cache.getNoUploadChunk()  == null || cache.getPartTagList() == null){
            return false;
        }
        log.info("缓存中上传id{}的上传分片{}转化为已完成分片, nouploadchunk:{}, uploadchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk());
        cache.getNoUploadChunk().remove(chunk);
        if(eTag != null){
            cache.getPartTagList().add(eTag);
        }
        cache.getUploadChunk().add(chunk);
        cache.getUploadingChunk().remove(chunk);
        log.info("缓存中上传id{}的上传分片{}转化为已完成分片成功, nouploadchunk:{}, uploadchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk());
        cacheTool.putUploadId(getUploadId(uploadId), cache);
        return true;
    }

    /**
     * 取消上传分片，将待上传状态重置为未上传
     * @param uploadId 唯一id
     * @param chunk 分片号码
     * @return
     */
    public boolean putNoChunk(String uploadId, int chunk){
        // Acts only when the chunk is uploading or already uploaded; it then drops the chunk from
        // both sets and puts it back in the no-upload set. An unknown chunk changes nothing but
        // still returns true.
        SequelUploadCache cache = get(uploadId);
        if(cache == null || cache.getUploadingChunk()  == null || cache.getUploadChunk() == null){
            return false;
        }
        if(cache.getUploadingChunk().contains(chunk) || cache.getUploadChunk().contains(chunk)){
            log.info("缓存中上传id{}的上传分片{}转化为未上传分片, nouploadchunk:{}, uploadchunk:{}, uploadingchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk(), cache.getUploadingChunk());
            cache.getUploadChunk().remove(chunk);
            cache.getUploadingChunk().remove(chunk);
            cache.getNoUploadChunk().add(chunk);
            log.info("缓存中上传id{}的上传分片{}转化为未上传分片成功, nouploadchunk:{}, uploadchunk:{}, uploadingchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk(), cache.getUploadingChunk());
            cacheTool.putUploadId(getUploadId(uploadId), cache);
        }
        return true;
    }
    /**
     * 放入信息
     * @param uploadId 唯一id
     * @param chunk 分片号码
     * @return
     */
    public boolean putUploading(String uploadId, int chunk){
        // A chunk is marked uploading only if it is still in the no-upload set and not already
        // uploading. It stays in the no-upload set as well, and putVal later removes it from both
        // sets.
        SequelUploadCache cache = get(uploadId);
        if(cache == null || cache.getNoUploadChunk()  == null || cache.getUploadingChunk() == null){
            return false;
        }
        if(cache.getNoUploadChunk().contains(chunk) && (!cache.getUploadingChunk().contains(chunk))){
            log.info("缓存中上传id{}的上传分片{}转化为正在上传分片, nouploadchunk:{}, uploadchunk:{}, uploadingchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk(), cache.getUploadingChunk());
            cache.getUploadingChunk().add(chunk);
            log.info("缓存中上传id{}的上传分片{}转化为正在上传分片成功, nouploadchunk:{}, uploadchunk:{}, uploadingchunk:{}", uploadId, chunk, cache.getNoUploadChunk(), cache.getUploadChunk(), cache.getUploadingChunk());
            cacheTool.putUploadId(getUploadId(uploadId), cache);
        }
        return true;
    }
    /**
     * 获取缓存实体
     * @param uploadId 唯一id
     * @return 缓存实体
     */
    public SequelUploadCache get(String uploadId){
        // Stripping the prefix first lets both "42" and "uploadId:42" resolve to the key
        // "uploadId:42". That matters because unique-key bindings store the prefixed id, and
        // getCacheByUniqueKey passes that stored id straight in.
        uploadId = uploadId.replace(UPLOAD_ID_PREFIX, "");
        SequelUploadCache val = cacheTool.getUploadId(getUploadId(uploadId));
        if(val == null) {
            log.info("缓存中不存在{}上传id", uploadId);
        }else {
            log.info("缓存中获取{}上传id, nouploadchunk:{}, uploadchunk:{}",uploadId,val.getNoUploadChunk(), val.getUploadChunk());
        }
        return val;
    }

    /**
     * 是否包含key
     * @param uploadId 唯一key
     * @return true or false
     */
    public boolean contains(String uploadId){
        // Expects a bare id, since the prefix is added here without stripping an existing one
        // first.
        SequelUploadCache val = cacheTool.getUploadId(getUploadId(uploadId));
        if(val == null) {
            return false;
        }
        return true;
    }

    /**
     * 移除uploadId
     */
    public String remove(String uploadId){
        // Like get, takes a bare id or one already carrying "uploadId:" (removeKey passes the
        // stored, prefixed one).
        cacheTool.removeUploadId(getUploadId(uploadId.replace(UPLOAD_ID_PREFIX, "")));
        // Returns the argument as passed, prefixed or not.
        return uploadId;
    }
    /**
     * 移除点播id
     */
    public String removeVideoId(String uploadId){
        // Only the "videoId:" entry is removed; a "transferId:" entry for the same id is
        // untouched.
        cacheTool.removeTransfer(getVideoId(uploadId));
        return uploadId;
    }

    /**
     * 根据key获取缓存
     * 缓存不存在时移除该key
     */
    public SequelUploadCache getCacheByUniqueKey(String uniqueKey){
        //获取缓存uploadId
        String uploadId = cacheTool.getUploadKey(getUploadKey(uniqueKey));
        // An empty binding yields null. A binding whose session has gone is deleted here, so the
        // stale key does not linger.
        if(StringUtils.isEmpty(uploadId)){
            return null;
        }
        SequelUploadCache cache = get(uploadId);
        if(cache == null){
            cacheTool.removeUploadKey(getUploadKey(uniqueKey));
        }
        return cache;
    }

    /**
     * 绑定key关联的upload
     */
    public boolean putKey(String key, String upload){
        // Binds the key only to an existing session; upload must be the bare id because contains
        // adds the prefix itself.
        if(contains(upload)){
            cacheTool.putUploadKey(getUploadKey(key),getUploadId(upload));
        }else {
            return false;
        }
        return true;
    }
    /**
     * 根据key获取缓存
     * 不删除uploadId
     */
    public SequelUploadCache getCacheByKey(String key){
        //获取缓存uploadId
        String uploadId = cacheTool.getUploadKey(getUploadKey(key));
        // Behaves the same as getCacheByUniqueKey, including deleting a binding whose session no
        // longer exists.
        if(StringUtils.isEmpty(uploadId)){
            return null;
        }
        SequelUploadCache cache = get(uploadId);
        if(cache == null){
            cacheTool.removeUploadKey(getUploadKey(key));
        }
        return cache;
    }
    /**
     * 移除key,uploadId, 如果async等于true 不移除uploadId
     * 获取uploadId
     */
    public String removeKey(String key, Boolean async){
        String uploadId = null;
        // With async null or false, the bound session is deleted too, and its stored, prefixed id
        // is returned: key "k" bound to "uploadId:42" returns "uploadId:42". With async true, only
        // the binding goes and null is returned.
        if(async == null || !async){
            uploadId = cacheTool.getUploadKey(getUploadKey(key));
            if(!StringUtils.isEmpty(uploadId)){
                remove(uploadId);
            }
        }
        cacheTool.removeUploadKey(getUploadKey(key));
        return uploadId;
    }
    /**
     * 改变存储位置
     */
    public boolean changeStoragePath(String uploadId,int chunk, int storagetype){
        // Storage-path keys use their own "storagePath:" prefix, built here rather than taken from
        // the constants above.
        uploadId = "storagePath:" + uploadId;
       return cacheTool.changeStoragePath(uploadId, chunk, storagetype);
    }

    /**
     * 获取存储位置
     */
    public Map<Integer, Integer> getStoragePathMap(String uploadId){
        uploadId = "storagePath:" + uploadId;
        return cacheTool.getStoragePathMap(uploadId);
    }

    /**
     * 移除存储位置
     */
    public boolean removeStoragePath(String uploadId){
        uploadId = "storagePath:" + uploadId;
        return cacheTool.removeStoragePath(uploadId);
    }

    /**
     * Lock and unlock pass key and uploadId to the tool without adding any prefix.
     */
    public void lock(String key, String uploadId) {
        cacheTool.lock(key, uploadId);
    }

    public void unLock(String key, String uploadId) {
        cacheTool.unlLock(key, uploadId);
    }

    /**
     * 获得点播id
     */
    private String getTransferId(String uploadId){
        // Each key helper returns an empty string for empty input rather than the prefix alone;
        // otherwise the prefix is prepended, e.g. "7" becomes "transferId:7".
        if(StringUtils.isEmpty(uploadId)){
            return "";
        } else {
            return TRANSFER_ID_PREFIX + uploadId;
        }
    }
    private String getVideoId(String jobId){
        if(StringUtils.isEmpty(jobId)){
            return "";
        } else {
            return VIDEO_ID_PREFIX + jobId;
        }
    }

    /**
     * 由key获得uploadKey
     */
    private String getUploadKey(String uploadKey){
        if(StringUtils.isEmpty(uploadKey)){
            return "";
        } else {
            return UPLOAD_KEY_PREFIX + uploadKey;
        }
    }
    /**
     * 由uploadId获得cache的key
     */
    private String getUploadId(String uploadId){
        if(StringUtils.isEmpty(uploadId)){
            return "";
        } else {
            return UPLOAD_ID_PREFIX + uploadId;
        }
    }
}
