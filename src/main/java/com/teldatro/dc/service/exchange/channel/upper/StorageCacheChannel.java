/*
 * Provides upload-sequel caching, key locking and asynchronous sequel hand-off over a list of
 * CaffeineCacheUploadSequel instances. Slot 0 starts as a cache built with no Redis client, and
 * the constructor selects and enables that slot, so the channel works before any Redis config
 * arrives. doUpdateConfig adds Redis-backed caches at the given slot. getCache returns the entry
 * at the inherited index num, and lock and unLock delegate to it. putAsyncSequel pushes results
 * into a buffer that a SequelAsyncConsumer drains; the constructor wires this up through
 * initConsumer.
 */
package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.service.consumer.SequelAsyncConsumer;
import com.teldatro.dc.service.exchange.channel.AbstractChannel;
import com.teldatro.dc.service.exchange.channel.entity.RedisDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.cache.RedisClientTool;
import com.teldatro.dc.storage.broker.model.enums.OsEnum;
import com.teldatro.dc.storage.broker.model.enums.VideoCateEnum;
import com.teldatro.dc.storage.broker.result.FutureExchangeResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageCacheChannel extends AbstractChannel implements CacheChannel {
    private static final Logger log = LoggerFactory.getLogger(StorageCacheChannel.class);

    /**
     * One cache per config slot, read by getCache at index num.
     */
    private List<CaffeineCacheUploadSequel> cache;

    private BufferProcessor<FutureExchangeResult> futureBufferProcessor;

    public StorageCacheChannel(String layerName, String serviceName, String blockName, String channelName, ExchangeClient client) {
        super(layerName, serviceName, blockName, channelName, new RedisDcConfig(channelName));
        cache = new ArrayList<>(4);
        CaffeineCacheUploadSequel cacheUploadSequel = new CaffeineCacheUploadSequel(null);
        cache.add(cacheUploadSequel);
        this.num = 0;
        this.enabled = true;
        initConsumer(client);
    }

    /**
     * Builds the buffer only once per instance: because of the null check, later calls keep the
     * first buffer and consumer and ignore the client they pass.
     */
    public void initConsumer(ExchangeClient client) {

        if (futureBufferProcessor == null) {
            String name = "sequel_async_upload";
            // The same name labels the buffer and registers the consumer pool with the shared
            // ConsumerPoolFactory, and the buffer's consumer is attached to that pool.
            futureBufferProcessor = new BufferProcessor<>(name, 1000, 1);
            ConsumerPool consumerPool = new ConsumerPool(1, 1000L, name);
            ConsumerPoolFactory.INSTANCE.createConsumerPool(name, consumerPool);
            futureBufferProcessor.addConsumer(consumerPool, new SequelAsyncConsumer(this, client));
        }
    }

    @Override
    protected boolean doUpdateConfig(ServiceDcConfig serviceDcConfig, int pos) {
        // Only RedisDcConfig is accepted; any other type, including null, returns false and leaves
        // the cache list unchanged.
        if (serviceDcConfig instanceof RedisDcConfig) {
            RedisDcConfig config = (RedisDcConfig) serviceDcConfig;
            RedisClientTool redisClientTool = new RedisClientTool(
                    config.getAddress(),
                    config.getPassword(),
                    config.getDatabase(),
                    config.getPort(),
                    config.getMaxActive(),
                    config.getMaxWait(),
                    config.getMinIdle(),
                    OsEnum.isLinux(globalConfig.getOsName().getName())
            );
            CaffeineCacheUploadSequel cacheUploadSequel = new CaffeineCacheUploadSequel(redisClientTool);
            // List insertion at pos shifts existing entries, so the cache created in the
            // constructor moves up when pos is 0.
            cache.add(pos, cacheUploadSequel);
            log.info("redis配置成功");
            return true;
        }
        return false;
    }

    @Override
    public CaffeineCacheUploadSequel getCache() {
        return cache.get(num);
    }

    @Override
    public Long getVideoCateByEnvironment() {
        // Maps the configured environment to a video category id through VideoCateEnum.
        return VideoCateEnum.getCateIdByBusinessCode(globalConfig.getEnvironment());
    }


    @Override
    public void putAsyncSequel(FutureExchangeResult futureExchangeResult) {
        // Hands the result to the buffer that initConsumer created during construction.
        futureBufferProcessor.produce(futureExchangeResult);
    }

    @Override
    public void lock(String key, String value) {
        getCache().lock(key, value);
    }

    @Override
    public void unLock(String key, String value) {
        getCache().unLock(key, value);
    }

    @Override
    public String get(String key) {
        return "";
    }
}
