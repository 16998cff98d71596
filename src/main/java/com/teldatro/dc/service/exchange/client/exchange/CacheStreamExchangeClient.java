/*
 * Adds a caching layer in front of another exchange client, keeping the state of each multipart
 * upload, each transfer job and each video-on-demand credential in the cache held by one
 * StorageCacheChannel. The overridden before-hooks check or fill request parameters from that
 * cache, and return either null or a ready result built from cached state. The after-hooks write
 * results back into the cache. Chunk state moves from not-uploaded to uploading to uploaded, and
 * each change is made under a per-upload lock keyed by uploadId with a fresh UUID as the lock
 * value. Completing or aborting an upload removes its entries.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.context.RequestContext;
import com.teldatro.dc.service.exchange.channel.upper.StorageCacheChannel;
import com.teldatro.dc.service.monitor.CacheThreadMonitor;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.entity.OssUploadSourceRecordKafka;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.exception.ExchangeClientException;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.FutureExchangeResult;
import com.teldatro.dc.storage.broker.result.StateExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.result.VideoDemandTokenResult;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.storage.broker.upload.StorageVideoParams;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存srvice
 *
 */
public class CacheStreamExchangeClient extends AbstractExchangeClient {

    private static final Logger log = LoggerFactory.getLogger(CacheStreamExchangeClient.class);

    /**
     * Single channel built in the constructor; every method reaches the cache through
     * channel.getCache(), and the multipart pre-check also locks through this channel.
     */
    private StorageCacheChannel channel;

    private CacheThreadMonitor cacheThreadMonitor;

    /**
     * Wraps the given client under the name "cache process" and builds the channel from the CACHE
     * service enum's layer, service and block codes, passing the block code twice and this client
     * as the last argument.
     */
    public CacheStreamExchangeClient(ExchangeClient exchangeClient) {
        super(exchangeClient,"cache process");
        channel = new StorageCacheChannel(BlockServiceEnum.CACHE.getLayer().getCode(),
                BlockServiceEnum.CACHE.getServiceCode(),
                BlockServiceEnum.CACHE.getBlockCode(),
                BlockServiceEnum.CACHE.getBlockCode(),
                this);
        // The monitor is created after the channel is assigned because init receives the channel;
        // swapping the two statements would hand init a null field.
        cacheThreadMonitor = new CacheThreadMonitor();
        cacheThreadMonitor.init(channel,this);
    }

    /**
     * Ignores uploadParams and aborts every upload id held in the cache, one super call per id,
     * then clears its cache entries. The result returned is the one from the last abort, or the
     * SUCCESS state if nothing was aborted. For example, with two cached ids, super is called
     * twice and the second call's result is returned.
     */
    @Override
    public ExchangeResult abortSequelUpload(UploadParams uploadParams, StopWatch stopWatch) {
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        Set<String> uploadIdSet = cacheUploadSequel.getUploadIdCache();
        List<StorageSequelParams> sequelParamsList = new ArrayList<>();
        ExchangeResult result = new StateExchangeResult(StateEnum.SUCCESS.getCode(),StateEnum.SUCCESS.getMessage());
        for(String uploadId : uploadIdSet){
            SequelUploadCache cache = cacheUploadSequel.get(uploadId);
            // An id whose entry is no longer present is skipped, so no abort is sent for it.
            if(cache==null){
                continue;
            }
            StorageSequelParams sequelParams = new StorageSequelParams(cache.getStorage(),cache.getBucketName(),cache.getPath(),uploadId,cache.getCacheId(),cache.getFileType());
            // Uploads bound to a video cache id are aborted with that video's credentials, while
            // they are still cached, rather than the default client config.
            if(StringUtils.isNotEmpty(cache.getCacheId())){
                TransferUploadCache transferCache = cacheUploadSequel.getVideo(cache.getCacheId());
                if(transferCache!=null){
                    sequelParams.setClientConfigResult(new ClientConfigResult(transferCache.getEndpoint(),transferCache.getAccessKeyId(),
                            transferCache.getAccessKeySecret(),transferCache.getSecurityToken(),transferCache.isUrlExists(),transferCache.getTime(),
                            transferCache.getBucketName(),transferCache.getPath()));
                }
            }
            // Each pass overwrites result, so a failure on an earlier id is not reflected in the
            // returned value.
            result = super.abortSequelUpload(sequelParams,stopWatch);
            // 删除uploadId
            cacheUploadSequel.remove(uploadId);
            // 中断或失败，删除视频点播凭证信息
            if(StringUtils.isNotEmpty(cache.getCacheId())){
                // The first argument here is the method name, whereas doAfterGetVideoState passes
                // the finished OSS URL in the same position.
                cacheUploadSequel.finishVideoId("abortSequelUpload", cache.getCacheId());
            }
            sequelParamsList.add(sequelParams);
        }
        //删除所有的缓存key
        cacheUploadSequel.removeAllKeyId();
        cacheUploadSequel.removeAllKeyId();
        return result;
    }

    /**
     * Records a freshly initialised multipart upload in the cache and copies the cached uploaded
     * and pending chunk sets onto the result. A result without an uploadId is returned untouched.
     */
    @Override
    public ExchangeResult doAfterInitSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        StorageUploadParams params = (StorageUploadParams) uploadParams;
        ChunkExchangeResult chunkResult = (ChunkExchangeResult) result;
        if(StringUtils.isNotEmpty(chunkResult.getUploadId())){
            log.info("分片上传放入到缓存中，uploadId：{}，fileName:{}",chunkResult.getUploadId(),params.getFileName());
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            // Only an id not yet cached is put, so an entry that already exists keeps its recorded
            // chunk sets.
            if(!cacheUploadSequel.contains(chunkResult.getUploadId())){
                channel.getCache().put(chunkResult.getUploadId(),params.getStorageType(),params.getBucketName(),
                       result.getPath(),params.getChunkSize(),params.getUniqueKey(),params.getFileSize(),params.getFileName(),
                        params.getBusinessCode(),params.getCacheId(), params.getForbidOverwrite(),params.getFileType());
            }
            // Reads the entry back so the returned chunk lists come from the cache rather than
            // from the init response.
            SequelUploadCache cache = cacheUploadSequel.get(chunkResult.getUploadId());
            chunkResult.setNoChunk(cache.getNoUploadChunk());
            chunkResult.setChunk(cache.getUploadChunk());
        }
        return result;
    }

    /**
     * Before a simple upload, fills storage credentials from a cached video entry. It always
     * returns null.
     */
    @Override
    public ExchangeResult doBeforeUploadProcess(UploadParams uploadParams) {
        StorageUploadParams params = (StorageUploadParams) uploadParams;
        checkCacheVideo(params);
        return null;
    }

    private void checkCacheVideo(StorageUploadParams params) {
        // Both conditions must hold: a non-empty cacheId and no config already on the params, so a
        // config supplied by the caller is kept.
        if(!StringUtils.isEmpty(params.getCacheId())&&params.getClientConfigResult()==null){
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            TransferUploadCache transferCache = cacheUploadSequel.getVideo(params.getCacheId());
            // The url-exists flag is fixed to false here, while abortSequelUpload copies
            // transferCache.isUrlExists().
            ClientConfigResult configResult = new ClientConfigResult(transferCache.getEndpoint(),
                    transferCache.getAccessKeyId(),
                    transferCache.getAccessKeySecret(),
                    transferCache.getSecurityToken(),
                   false,
                    transferCache.getTime(),
                    transferCache.getBucketName(),
                    transferCache.getPath());
            // Path, bucket and storage type are overwritten with the video entry's values, so the
            // upload goes where the video credentials point.
            params.setClientConfigResult(configResult);
            params.setPath(transferCache.getPath());
            params.setBucketName(transferCache.getBucketName());
            params.setStorageType(transferCache.getStorageType());
        }
    }

    /**
     * Same filling as checkCacheVideo but for multipart params, taking cacheId as an argument and
     * also setting it on the params. Complete and multipart pre-checks use it with the id stored
     * in the upload cache.
     */
    private void checkCacheVide(StorageSequelParams params,String cacheId){
        if(!StringUtils.isEmpty(cacheId)&&params.getClientConfigResult()==null){
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            TransferUploadCache transferCache = cacheUploadSequel.getVideo(cacheId);
            ClientConfigResult configResult = new ClientConfigResult(transferCache.getEndpoint(),
                    transferCache.getAccessKeyId(),
                    transferCache.getAccessKeySecret(),
                    transferCache.getSecurityToken(),
                    false,
                    transferCache.getTime(),
                    transferCache.getBucketName(),
                    transferCache.getPath());
            params.setClientConfigResult(configResult);
            params.setPath(transferCache.getPath());
            params.setBucketName(transferCache.getBucketName());
            params.setStorageType(transferCache.getStorageType());
            params.setCacheId(cacheId);
        }
    }

    /**
     * Marks a chunk as uploaded after it is sent, then refreshes the result's chunk sets and video
     * id. An asynchronous result is unwrapped and recorded with a null etag. A synchronous result
     * that is not complete is returned at once without touching the cache.
     */
    @Override
    public ExchangeResult doAfterMultipartSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        DcPartEtag partEtag =null;
        ChunkExchangeResult chunkResult =null;
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        if(result instanceof FutureExchangeResult){
            FutureExchangeResult futureExchangeResult= (FutureExchangeResult) result;
            chunkResult = (ChunkExchangeResult) futureExchangeResult.getExchangeResult();
        }else{
             chunkResult = (ChunkExchangeResult) result;
            if(!chunkResult.isComplete()){
                return chunkResult;
            }
            partEtag = chunkResult.getPartEtag();
        }
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        // A fresh random value identifies this lock holder and is passed again to unLock.
        String value = UUID.randomUUID().toString();
        cacheUploadSequel.lock(params.getUploadId(),value);
        log.info("{}-{} 更改上传状态获取到了锁",params.getUploadId(),params.getChunk());
        // The finally block releases the upload lock even if putVal throws.
        try {
           cacheUploadSequel.putVal(params.getUploadId(),params.getChunk(),partEtag);
        }finally {
            log.info("{}-{} 解锁",params.getUploadId(),params.getChunk());
            cacheUploadSequel.unLock(params.getUploadId(),value);
        }
        // 设置当前上传信息
        SequelUploadCache cache = cacheUploadSequel.get(params.getUploadId());
        chunkResult.setNoChunk(cache.getNoUploadChunk());
        chunkResult.setChunk(cache.getUploadChunk());
        chunkResult.setVideoId(cache.getCacheId());
        // For the asynchronous path the updated chunk result is put back into its wrapper and
        // handed to the channel.
        if(result instanceof FutureExchangeResult){
            FutureExchangeResult futureExchangeResult= (FutureExchangeResult) result;
            futureExchangeResult.setExchangeResult(chunkResult);
            channel.putAsyncSequel(futureExchangeResult);
        }
        // The request-scoped trace record under "trace_upload" is filled at most once, because
        // sendData is set to true here.
        OssUploadSourceRecordKafka recordKafka = RequestContext.getCurrentContext().getValue("trace_upload", OssUploadSourceRecordKafka.class);
        if(recordKafka!=null && !recordKafka.isSendData()){ // 数据包未发送
            // Completion means no pending chunk and an uploaded-chunk count equal to chunkSize,
            // which is used as a chunk count. For example, with chunkSize 5 and chunks 1 to 5
            // uploaded, the record is filled.
            if(cache.getNoUploadChunk().isEmpty() && cache.getUploadChunk().size()==cache.getChunkSize()){ // 上传完成
                recordKafka.setSendData(true);
                recordKafka.setBusinessCode(params.getBusinessCode());
                recordKafka.setBucketName(params.getBucketName());
                recordKafka.setFileSize(params.getFileSize());
                recordKafka.setOssUrl(chunkResult.getOssUrl());
            }
        }
        return chunkResult;
    }

    /**
     * Refreshes the result's chunk sets after the merge. Only a complete result removes the upload
     * id and its unique key from the cache. The video entry is dropped only when both a cacheId
     * and an OSS URL are present.
     */
    @Override
    public ExchangeResult doAfterCompleteSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        ChunkExchangeResult chunkResult = (ChunkExchangeResult) result;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        // 设置当前上传信息
        SequelUploadCache cache = cacheUploadSequel.get(params.getUploadId());
        // The entry is read before removal; a missing entry would make these getters fail.
        chunkResult.setNoChunk(cache.getNoUploadChunk());
        chunkResult.setChunk(cache.getUploadChunk());
        if(chunkResult.isComplete()){
            //删除uploadId和uniqueKey对应的凭证
            cacheUploadSequel.remove(params.getUploadId());
            if(StringUtils.isNotEmpty(params.getUniqueKey())){
                cacheUploadSequel.removeKey(params.getUniqueKey(),true);
            }
        }
        //分片上传完成，删除视频点播的信息
        if(StringUtils.isNotEmpty(params.getCacheId())&&StringUtils.isNotEmpty(chunkResult.getOssUrl())){
            cacheUploadSequel.removeVideoId(params.getCacheId());
        }
        return result;
    }

    /**
     * Before init, an upload with the same uniqueKey that is still cached is answered from the
     * cache with its id and chunk progress, so the caller can resume it. Otherwise video
     * credentials are filled and null is returned.
     */
    @Override
    public ExchangeResult doBeforeInitSequelProcess(UploadParams uploadParams) {
        StorageUploadParams storageUploadParams = (StorageUploadParams) uploadParams;
        //检查是否上传过了
        if(StringUtils.isNotEmpty(storageUploadParams.getUniqueKey())){
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            SequelUploadCache cache = cacheUploadSequel.getCacheByUniqueKey(storageUploadParams.getUniqueKey());
            if(cache!=null){
                ChunkExchangeResult result = new ChunkExchangeResult(cache.getStorage(),cache.getPath(),cache.getBucketName(),cache.getUploadId());
                result.setChunk(cache.getUploadChunk());
                result.setNoChunk(cache.getNoUploadChunk());
                return result;
            }
        }
        checkCacheVideo(storageUploadParams);
        return null;
    }

    /**
     * Allows completion only for a cached upload with no pending chunks. It then restores all file
     * metadata from the cache onto the params, so the caller needs only the uploadId.
     */
    @Override
    public ExchangeResult doBeforeCompleteSequelProcess(UploadParams uploadParams) {
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        // 设置当前上传信息
        SequelUploadCache cache = cacheUploadSequel.get(params.getUploadId());
        //判断当前上传状态
        if(cache==null){
            throw new ExchangeClientException("上传id已经失效，请重新获取");
        }
        if(!cache.getNoUploadChunk().isEmpty()){
            log.error("还有未上传的分片:{}",cache.getNoUploadChunk());
            throw new ExchangeClientException("分片还没上传完成");
        }
        params.setUniqueKey(cache.getUniqueKey());
        params.setFileSize(cache.getFileSize());
        params.setBusinessCode(cache.getBusinessCode());
        params.setBucketName(cache.getBucketName());
        params.setStorageType(cache.getStorage());
        params.setFileName(cache.getFileName());
        params.setForbidOverwrite(cache.getForbidOverwrite());
        // The cached etag list is used only when it exists and its first entry is non-null;
        // otherwise the params keep their own list.
        if(cache.getPartTagList()!=null&&cache.getPartTagList().get(0)!=null){
            params.setPartEtagList(cache.getPartTagList());
        }
        params.setPath(cache.getPath());
        params.setFileType(cache.getFileType());
        // Runs after path and bucket are taken from the upload cache, so a cached video entry
        // overrides them when the params carry no config.
        checkCacheVide(params,cache.getCacheId());
        return null;
    }

    /**
     * On a failed chunk upload, returns the chunk to the pending set under the same per-upload
     * lock used after a successful upload.
     */
    @Override
    public void exceptionUploadMultipartHandler(UploadParams uploadParams,Exception exception) {
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        String value = UUID.randomUUID().toString();
        cacheUploadSequel.lock(params.getUploadId(),value);
        log.info("{}-{} 更改上传状态获取到了锁",params.getUploadId(),params.getChunk());
        try {
            cacheUploadSequel.putNoChunk(params.getUploadId(),params.getChunk());
        }finally {
            log.info("{}-{} 解锁",params.getUploadId(),params.getChunk());
            cacheUploadSequel.unLock(params.getUploadId(),value);
        }
    }

    /**
     * Validates a chunk request and claims the chunk for upload. It returns null when this request
     * may upload the chunk; otherwise it returns a not-complete result describing the chunk's
     * current state.
     */
    @Override
    public ExchangeResult doBeforeMultipartSequelProcess(UploadParams uploadParams) {
        StorageSequelParams storageUploadParams = (StorageSequelParams) uploadParams;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        SequelUploadCache cache = cacheUploadSequel.get(storageUploadParams.getUploadId());
        if(cache==null){
            log.error("上传id:{}已经失效",storageUploadParams.getUploadId());
            throw new ExchangeClientException("上传id已经失效，请重新获取");
        }
        //判断分片数是否大于最大值
        if(storageUploadParams.getChunk()>cache.getMaxChunk()){
            log.error("当前片数{}大于最大片{}，无效片数",storageUploadParams.getChunk(),cache.getMaxChunk());
            throw new ExchangeClientException("当前片数大于最大片，无效片数");
        }
        //除最后一片外，分片大小不能小于1m
        if(cache.getMaxChunk()>storageUploadParams.getChunk()&&storageUploadParams.getFileSize()<1048576L){
            log.error("{}-{}上传的分片大小为{},小于最小分片大小{}",storageUploadParams.getUploadId(),storageUploadParams.getChunk(),
                    storageUploadParams.getFileSize(),1048576L);
            throw new StorageUploadException("除最后一片，其他分片大小不能小于1048576");
        }
        ChunkExchangeResult result = new ChunkExchangeResult(cache.getStorage(),cache.getPath(),cache.getBucketName());
        //当前片在未上传集合中并且不在上传的中
        if(cache.getNoUploadChunk().contains(storageUploadParams.getChunk())&&!cache.getUploadingChunk().contains(storageUploadParams.getChunk())){
            String value = UUID.randomUUID().toString();
            // This lock is taken through the channel, whereas the post-upload and failure paths
            // lock through the cache object.
            channel.lock(storageUploadParams.getUploadId(),value);
           boolean uploadProcess = false;
            log.info("{}-{} 上传之前获取到了锁",storageUploadParams.getUploadId(),storageUploadParams.getChunk());
            try {
                // The entry is re-read under the lock because another request may have claimed the
                // chunk between the first check and locking.
                cache = cacheUploadSequel.get(storageUploadParams.getUploadId());
                if(cache.getNoUploadChunk().contains(storageUploadParams.getChunk())&&!cache.getUploadingChunk().contains(storageUploadParams.getChunk())){
                    //设置当前片在上传状态
                    cacheUploadSequel.putUploading(storageUploadParams.getUploadId(),storageUploadParams.getChunk());
                    uploadProcess = true;
                }
            }finally {
                log.info("{}-{} 解锁",storageUploadParams.getUploadId(),storageUploadParams.getChunk());
                channel.unLock(storageUploadParams.getUploadId(),value);
            }
            //可以上传
           if(uploadProcess){
               storageUploadParams.setPath(cache.getPath());
               storageUploadParams.setBucketName(cache.getBucketName());
               storageUploadParams.setStorageType(cache.getStorage());
               checkCacheVide(storageUploadParams,cache.getCacheId());
               return null;
           }
            log.info("{}-{} 正在上传中",storageUploadParams.getUploadId(),storageUploadParams.getChunk());
            result.setUploadId(cache.getUploadId());
            result.setPath(cache.getPath());
            result.setBucketName(cache.getBucketName());
            result.setMessage("正在上传中");
            result.setComplete(false);
            // Re-read so the returned sets reflect any change made since the lock was released.
            cache = cacheUploadSequel.get(cache.getUploadId());
            result.setNoChunk(cache.getNoUploadChunk());
            result.setChunk(cache.getUploadChunk());
        }else if(cache.getUploadChunk().contains(storageUploadParams.getChunk())){
            log.info("{}-{}已经上传过了",storageUploadParams.getUploadId(),storageUploadParams.getChunk());
            result.setUploadId(cache.getUploadId());
            result.setPath(cache.getPath());
            result.setBucketName(cache.getBucketName());
            result.setMessage("此分片已经传过了");
            result.setComplete(false);
            cache = cacheUploadSequel.get(result.getUploadId());
            result.setNoChunk(cache.getNoUploadChunk());
            result.setChunk(cache.getUploadChunk());
        }else if(!cache.getUploadingChunk().contains(storageUploadParams.getChunk())){
            log.error("当前片数{}不在任何分片集合中",storageUploadParams.getChunk());
            throw new ExchangeClientException("指定正确的分片");
        }else{
            log.info("{}-{}正在上传.",storageUploadParams.getUploadId(),storageUploadParams.getChunk());
            result.setUploadId(cache.getUploadId());
            result.setPath(cache.getPath());
            result.setBucketName(cache.getBucketName());
            result.setComplete(false);
            result.setMessage("正在上传中");
            cache = cacheUploadSequel.get(cache.getUploadId());
            result.setNoChunk(cache.getNoUploadChunk());
            result.setChunk(cache.getUploadChunk());
        }
        return result;
    }

    /**
     * Caches the job's storage type and OSS URL by job id; doBeforeGetTransferState reads the
     * storage type back.
     */
    @Override
    public ExchangeResult doAfterTransferTo(ExchangeResult result, UploadParams uploadParams) {
        TransMpsExchangeResult exchangeResult = (TransMpsExchangeResult) result;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        cacheUploadSequel.putTransfer(exchangeResult.getJobId(),exchangeResult.getStorageType(),exchangeResult.getOssUrl());
        return result;
    }

    /**
     * Caches the issued video credentials under the video id. checkCacheVideo, checkCacheVide,
     * abortSequelUpload and doBeforeGetVideoState read them back.
     */
    @Override
    public ExchangeResult doAfterVideoOnDemand(ExchangeResult result, UploadParams uploadParams) {
        VideoDemandTokenResult tokenResult = (VideoDemandTokenResult) result;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        ClientConfigResult configResult = new ClientConfigResult(tokenResult.getEndpoint(),
                tokenResult.getAccessKeyId(),
                tokenResult.getAccessKeySecret(),
                tokenResult.getSecurityToken(),
                false,
                tokenResult.getTime(),
                tokenResult.getBucketName(),
                tokenResult.getPath());
        cacheUploadSequel.putVideoId(tokenResult.getVideoId(),tokenResult.getStorageType(),tokenResult.getBucketName()
        ,tokenResult.getPath(),configResult);
        return result;
    }

    /**
     * Sets the storage type from the cached job when one exists; an unknown job id leaves the
     * params unchanged and still returns null.
     */
    @Override
    public ExchangeResult doBeforeGetTransferState(UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        TransferUploadCache transferUploadCache = cacheUploadSequel.getTransfer(uploadParam.getJobId());
        if(transferUploadCache!=null){
            uploadParam.setStorageType(transferUploadCache.getStorageType());
        }
        return null;
    }

    /**
     * Unlike the transfer lookup, a missing video entry throws instead of proceeding.
     */
    @Override
    public ExchangeResult doBeforeGetVideoState(UploadParams uploadParams) {
        StorageVideoParams uploadParam = (StorageVideoParams) uploadParams;
        CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
        TransferUploadCache transferUploadCache = cacheUploadSequel.getVideo(uploadParam.getVideoId());
        if(transferUploadCache==null){
            throw new ExchangeClientException("该视频点播缓存已经失效");
        }else{
            uploadParam.setStorageType(transferUploadCache.getStorageType());
            uploadParam.setPath(transferUploadCache.getPath());
            uploadParam.setBucketName(transferUploadCache.getBucketName());
        }
        return null;
    }

    /**
     * The video entry is finished only when both the OSS URL and the access URL are non-empty;
     * otherwise the cache is left as is.
     */
    @Override
    public ExchangeResult doAfterGetVideoState(ExchangeResult result, UploadParams uploadParams) {
        TransMpsExchangeResult exchangeResult = (TransMpsExchangeResult) result;
        if(StringUtils.isNotEmpty(exchangeResult.getOssUrl())&&StringUtils.isNotEmpty(exchangeResult.getAccessUrl())){
            StorageVideoParams uploadParam = (StorageVideoParams) uploadParams;
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            cacheUploadSequel.finishVideoId(exchangeResult.getOssUrl(),uploadParam.getVideoId());
        }
        return result;
    }

    /**
     * A config that maps to exactly one channel config is tried on the channel first. If the list
     * has any other size, or the channel returns false, the call is delegated to super and super's
     * value is returned. An exception is logged and the local result is returned, which is false
     * unless the channel had already accepted the config.
     */
    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        boolean result = false;
        try {
            List<UploadChannelConfig> channelConfigList = UploadChannelConfig.fromUploadConfig(uploadConfig);
            if(channelConfigList.size()==1){
                result = channel.updateConfig(channelConfigList.get(0));
            }
            if(!result){
                return super.updateConfig(uploadConfig);
            }
        }catch (Exception exception){
            log.error("{}:updateConfig error, {}",name, StringUtils.exceptionToString(exception));
        }
        return result;
    }

    /**
     * A valid refreshed token re-caches the credentials the same way a new video-on-demand token
     * does; an invalid one removes the video id from the cache.
     */
    @Override
    public ExchangeResult doAfterRefreshVideoState(ExchangeResult result, UploadParams uploadParams) {
        //重新获取转码视频的信息
        VideoDemandTokenResult tokenResult = (VideoDemandTokenResult) result;
        if(tokenResult.isValid()){
            return doAfterVideoOnDemand(result,uploadParams);
        }else{
            //无效的话删除视频id信息
            CaffeineCacheUploadSequel cacheUploadSequel = channel.getCache();
            cacheUploadSequel.removeVideoId(tokenResult.getVideoId());
        }
        return result;
    }

    /**
     * Exposes the channel's cache, the same instance every method here uses.
     */
    @Override
    public CaffeineCacheUploadSequel getCache() {
        return channel.getCache();
    }
}
