/*
 * Runs a background loop that, about once a minute, logs what the storage cache channel's local
 * cache holds for uploads, upload ids and video transfer or on-demand jobs. For on-demand jobs
 * older than twenty minutes it drops finished ones and asks the exchange client to refresh
 * unfinished ones. init must be called first: it stores both collaborators and starts the thread
 * that runs this loop. The loop stops when its sleep is interrupted.
 */
package com.teldatro.dc.service.monitor;

import com.teldatro.dc.service.exchange.channel.upper.StorageCacheChannel;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;
import com.teldatro.dc.storage.broker.upload.StorageVideoParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeThread;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地缓存对象的大小监控线程
 */
public class CacheThreadMonitor implements Runnable{

    private static final Logger log = LoggerFactory.getLogger(CacheThreadMonitor.class);

    /**
     * The loop condition; in this class only the interrupt handler clears it.
     */
    private volatile boolean running = true;

    private StorageCacheChannel channel;

    private ExchangeClient exchangeClient;

    @Override
    public void run() {
        log.info("本地缓存数量监控开始");
        while(running) {
            try {
                // All three sets are read again from the cache on every pass, so each pass logs a
                // fresh snapshot; a null set and an empty set are both skipped alike.
                Set<String> uploadIdKey = channel.getCache().getUploadIdKey();
                Set<String> uploadIdCache = channel.getCache().getUploadIdCache();
                //筛选现在在转义或者点播的videoId
                Set<String> videoIdSet = channel.getCache().getAllVideoTransferId();
                if (uploadIdKey == null || uploadIdKey.isEmpty()) {
                    //不做处理
                }
                else {
                    log.info("上传key的目前数量为{},key分别是{}", uploadIdKey.size(), uploadIdKey);
                    for (String key : uploadIdKey) {
                        SequelUploadCache cache = channel.getCache().getCacheByUniqueKey(key);
                        if (cache != null) {
                            log.info("key:{}, 上传完成的分片：{}, 没有上传完成分片：{}, 分片数量：{}, 路径：{}, 桶名：{}", key,
                                    cache.getUploadChunk(), cache.getNoUploadChunk(), cache.getChunkSize(),
                                    cache.getPath(), cache.getBucketName());
                        }
                    }
                }

                if (uploadIdCache == null || uploadIdCache.isEmpty()) {
                    //不做处理
                }
                else {
                    log.info("上传uploadId的目前数量为{},uploadId分别是{}", uploadIdCache.size(), uploadIdCache);
                }

                if (videoIdSet == null || videoIdSet.isEmpty()) {

                }else {
                    // Entries carry a prefix that names their kind, and the full prefixed string
                    // is the cache key; only "videoId:" entries are checked for refresh, while
                    // "transferId:" entries are only counted and logged.
                    List<String> videoIdList = videoIdSet.stream().filter( item ->  item.startsWith("videoId:")).collect(Collectors.toList());
                    List<String> transferIdList = videoIdSet.stream().filter( item ->  item.startsWith("transferId:")).collect(Collectors.toList());
                    for (String videoId : videoIdList) {
                        TransferUploadCache cache = channel.getCache().getTransferOrVideo(videoId);
                        if (cache != null) {
                            //查看是否超过20分钟
                            long startTime = cache.getTime();
                            // 1000 * 60 * 20 is 1,200,000 ms; an entry whose time is 0 is acted on
                            // only on passes where the current time is above 1,200,000, so a
                            // younger entry waits for a later minute.
                            if (TimeThread.currentTimeMillis() - startTime > (1000 * 60 * 20)) {
                                //已经完成，则去除
                                if (cache.isFinish()) {
                                    log.info("视频点播的videoId:{}已经完成，不需要更新", videoId);
                                    channel.getCache().removeVideoId(videoId);
                                }
                                else {
                                    log.info("视频点播的videoId:{}需要更新", videoId);
                                    try {
                                        StopWatch stopWatch = new StopWatch("更新视频点播的凭证");
                                        // The refresh parameters are rebuilt from the cached
                                        // storage type, bucket, path and job id.
                                        StorageVideoParams videoParams = new StorageVideoParams(cache.getStorageType(),
                                                cache.getBucketName(), cache.getPath(), cache.getJobId());
                                        // Exceptions from one refresh are caught here because the
                                        // outer try catches only InterruptedException, and
                                        // anything else escaping it would end the monitor thread.
                                        exchangeClient.refreshVideoState(videoParams, stopWatch);
                                    } catch (Exception e) {
                                        //更新失败时忽略，下一轮再试
                                    }

                                }
                            }
                        }
                    }
                    log.info("视频点播的Id的目前数量为{},id分别是{}, 视频转义的id的目前数量为{}, id分别是{}", videoIdList.size(), videoIdList,
                            transferIdList.size(), transferIdList);
                }

                // Runs once a minute; an interrupt during sleep is printed and ends the loop.
                Thread.sleep(1000 * 60 );
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Clearing running ends the loop, and re-setting the interrupt flag keeps the
                // interrupt visible on this thread after the catch clears it.
                running = false;
                Thread.currentThread().interrupt();
            }
        }

        log.info("本地缓存数量监控线程结束");

    }

    /**
     * 初始化监控的内容
     * @param channel
     * @param exchangeClient
     */
    public void init(StorageCacheChannel channel, ExchangeClient exchangeClient ) {
        // run needs both fields set; they are assigned before start, and Thread.start makes these
        // writes visible to the new thread.
        this.channel = channel;
        this.exchangeClient = exchangeClient;
        // Each call starts another thread on this same instance, so calling init twice gives two
        // loops sharing these fields.
        Thread thread = new Thread(this);
        thread.setName("CacheThreadMonitor-service");
        thread.start();
    }

}
