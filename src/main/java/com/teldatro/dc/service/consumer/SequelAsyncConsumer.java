/*
 * Finishes chunked uploads asynchronously. For each pending result it waits on the future, then
 * records the returned part ETag in the shared upload cache under a lock keyed by uploadId. It
 * copies the uploaded and not-yet-uploaded chunk lists from the cache back into the result and
 * deletes the local chunk file. When no chunks remain, it asks the ExchangeClient to complete the
 * upload and drops the cache entry. A failure on one item is logged and the batch carries on.
 */
package com.teldatro.dc.service.consumer;

import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.service.exchange.channel.upper.CacheChannel;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.FutureExchangeResult;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequelAsyncConsumer implements IConsumer<FutureExchangeResult> {

    private static final Logger log = LoggerFactory.getLogger(SequelAsyncConsumer.class);

    /**
     * Supplies both the per-uploadId lock and the CaffeineCacheUploadSequel that other chunks of
     * the same upload also write to.
     */
    private CacheChannel cacheChannel;

    private ExchangeClient exchangeClient;

    public SequelAsyncConsumer(CacheChannel cacheChannel, ExchangeClient exchangeClient) {
        this.cacheChannel = cacheChannel;
        this.exchangeClient = exchangeClient;
    }

    @Override
    public void consumer(List<FutureExchangeResult> data) {
        for (FutureExchangeResult futureExchangeResult : data) {
            StorageSequelParams sequelParams = futureExchangeResult.getSequelParams();
            try {
                // Catching here keeps one failed chunk from stopping the rest of the batch; only
                // e.toString() is logged, not the stack trace.
                processSequel(futureExchangeResult);
            } catch (Exception e) {
                log.error("SequelAsyncConsumer: 文件{}, {}上传分片失败，uploadId：{}, 异常：{}", sequelParams.getPath(), sequelParams.getChunk(), sequelParams.getUploadId(), e.toString());
            }
        }
    }

    private void processSequel(FutureExchangeResult futureExchangeResult) {
        ChunkExchangeResult chunkResult;
        StorageSequelParams sequelParams = futureExchangeResult.getSequelParams();
        try {
            // get() blocks this consumer until the chunk upload finishes; interruption or failure
            // is wrapped and rethrown, and a result that is not a ChunkExchangeResult fails the
            // cast, both ending in the catch in consumer.
            ExchangeResult exchangeResult = (ExchangeResult) futureExchangeResult.getFuture().get();
            chunkResult = (ChunkExchangeResult) exchangeResult;
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
        log.info("SequelAsyncConsumer: {}上传分片成功，uploadId：{}", sequelParams.getChunk(), sequelParams.getUploadId());


        // A fresh random sign marks this holder, and the same value is handed to unLock below.
        String lockSign = UUID.randomUUID().toString();
        // The write of this chunk's ETag and the read of the updated lists happen while this lock,
        // keyed by uploadId, is held.
        cacheChannel.lock(sequelParams.getUploadId(), lockSign);
        try {
            CaffeineCacheUploadSequel cacheUploadSequel = cacheChannel.getCache();
            // 更新partEtag
            cacheUploadSequel.putVal(sequelParams.getUploadId(), sequelParams.getChunk(), chunkResult.getPartEtag());
            // 查询本次上传产生的最新缓存区
            SequelUploadCache cache = cacheUploadSequel.get(sequelParams.getUploadId());
            // The chunk lists are copied out while still locked; the completion check further down
            // reads these copies after the lock is released.
            chunkResult.setChunk(cache.getUploadChunk());
            chunkResult.setNoChunk(cache.getNoUploadChunk());
            log.info("SequelAsyncConsumer: {}改变状态成功，uploadId：{}", sequelParams.getChunk(), sequelParams.getUploadId());
        } finally {
            // 释放上传锁
            cacheChannel.unLock(sequelParams.getUploadId(), lockSign);
        }

        // The chunk file is removed after its part succeeded, whether or not the whole upload is
        // done; a failed delete is only logged.
        File finishFile = sequelParams.getFile();
        if (finishFile.exists()) {
            boolean deleteResult = finishFile.delete();
            if (!deleteResult) {
                log.error("{}无法删除", finishFile.getPath());
            } else {
                log.info("{}删除成功", finishFile.getPath());
            }
        }
        // 完全上传就合并分片
        if (chunkResult.getNoChunk().isEmpty()) {
            StopWatch stopWatch = new StopWatch("异步-合并分片");
            try {
                CaffeineCacheUploadSequel cacheUploadSequel = cacheChannel.getCache();
                // If completion throws, the remove below is skipped and the cache entry stays; the
                // error message is logged, not rethrown.
                ChunkExchangeResult chunkExchangeResult = (ChunkExchangeResult) exchangeClient.uploadSequelComplete(sequelParams, stopWatch);
                cacheUploadSequel.remove(chunkExchangeResult.getUploadId());
                // Only uploads that carry a cacheId get their resulting OSS URL recorded against
                // the uploadId.
                if (StringUtils.isNotEmpty(sequelParams.getCacheId())) {
                    cacheUploadSequel.finishVideoId(chunkExchangeResult.getOssUrl(), sequelParams.getUploadId());
                }
                log.info("合并分片成功，uploadId：{}", chunkExchangeResult.getUploadId());
            } catch (Exception exception) {
                log.error("合并分片失败，出现异常：{}", exception.getMessage());
            } finally {
                // Timing is printed whether the merge succeeded or failed.
                log.info(stopWatch.prettyPrint());
            }
        }
    }

}
