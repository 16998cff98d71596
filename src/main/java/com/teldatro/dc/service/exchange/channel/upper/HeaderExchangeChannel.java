/*
 * Routes upload requests to one of several storage clients and returns a future that completes
 * asynchronously. The constructor registers one default client, and processStorage sends every
 * request there while isDefault holds. updateConfig can connect further clients, which switches
 * selection to the storage type named in each request. Each request is wrapped in a
 * StorageRequest, tracked by a DefaultFuture and run by a ChannelEventRunnable on a shared
 * executor. The client map is a ConcurrentHashMap because request handling and config updates both
 * use it.
 */
package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.context.RequestContext;
import com.teldatro.dc.service.exchange.channel.AbstractChannel;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.service.future.ChannelEventRunnable;
import com.teldatro.dc.service.future.DefaultFuture;
import com.teldatro.dc.service.transport.Transporters;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.entity.OssUploadSourceRecordKafka;
import com.teldatro.dc.storage.broker.entity.StorageRequest;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.thread.CommonManagePoolThread;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeaderExchangeChannel extends AbstractChannel implements ExchangeChannel {

    private static final Logger log = LoggerFactory.getLogger(HeaderExchangeChannel.class);

    /**
     * 存储客户端集合
     */
    private final Map<String, StorageClient> clientMap;

    /**
     * 默认存储客户端
     */
    private final StorageClient defaultClient;

    /**
     * 超时时间
     */
    private final int timeout;

    /**
     * 是否只使用默认客户端
     */
    private boolean isDefault = true;

    /**
     * One executor shared by all instances of this class, created once when the class loads.
     */
    protected static final ExecutorService SHARED_EXECUTOR = CommonManagePoolThread.createThread();

    public HeaderExchangeChannel(String layerName, String serviceName, String blockName, StorageClient client) {
        // blockName is used only in the log line below; it is not passed to the parent.
        super(layerName, serviceName);
        this.clientMap = new ConcurrentHashMap<>(3);
        this.clientMap.put(client.getName(), client);
        this.defaultClient = client;
        log.info("初始化{}层{}服务{}模块{}成功,默认上传云服务商为：{}", layerName, serviceName, blockName, client.getName(), client.getName());
        // Passed as the timeout of every DefaultFuture that processStorage creates.
        this.timeout = 1200000;
    }

    @Override
    public CompletableFuture processStorage(UploadParams uploadParams, StopWatch stopWatch) {
        StorageClient client = null;
        // In default-only mode the request's own storage type is overwritten with the default
        // client's name. Later steps and the trace record therefore see the client that is
        // actually used.
        if (isDefault) {
            client = defaultClient;
            uploadParams.setStorageType(defaultClient.getName());
        } else {
            // An empty type or the DEFAULT key falls back to the default client. Any other value
            // must match a key in clientMap, otherwise client stays null and the check below
            // throws.
            if (StringUtils.isEmpty(uploadParams.getStorageType()) || uploadParams.getStorageType().equals(StorageTypeEnum.DEFAULT.getKey())) {
                log.info("云服务商{}未指定，使用默认云服务商,参数为：{}", uploadParams.getStorageType(), uploadParams.toString());
                client = defaultClient;
                uploadParams.setStorageType(defaultClient.getName());
            } else {
                client = clientMap.get(uploadParams.getStorageType());
            }
        }

        if (client == null) {
            log.error("云服务商{}无法处理,目前支持的云服务商是：{}", uploadParams.getStorageType(), clientMap.keySet());
            throw new StorageClientException("云服务商无法处理");
        }
        // If the current request context carries an upload trace record, it is stamped with the
        // chosen storage type and with this node's region, address and environment name.
        OssUploadSourceRecordKafka recordKafka = (OssUploadSourceRecordKafka) RequestContext.getCurrentContext().getValue("trace_upload", OssUploadSourceRecordKafka.class);
        if (recordKafka != null) {
            recordKafka.setStorageType(uploadParams.getStorageType());
            recordKafka.setRegion(this.globalConfig.getRegion());
            recordKafka.setServiceId(this.globalConfig.getIpAddress());
            recordKafka.setEnv(this.globalConfig.getEnvironment().getName());
        }


        StorageRequest request = new StorageRequest();
        request.setData(uploadParams);

        // The future is created before the task is submitted. If submitting or DefaultFuture.sent
        // throws, the future is cancelled and the exception rethrown, so the caller never receives
        // a future for a request that was not dispatched.
        final DefaultFuture defaultFuture = DefaultFuture.newFuture(client.getChannel(), request, timeout);
        try {
            SHARED_EXECUTOR.execute(new ChannelEventRunnable(request, client, stopWatch));
            DefaultFuture.sent(client.getChannel(), request);
        } catch (Exception exception) {
            // 取消任务
            defaultFuture.cancel();
            throw exception;
        }
        return defaultFuture;
    }

    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        // A config addressed to the whole service is pushed to every client already registered.
        if (this.globalConfig.getServiceDcConfigName().equals(uploadConfig.getServiceName())) {
            for (Map.Entry<String, StorageClient> entry : clientMap.entrySet()) {
                log.info("云服务商{}的配置更新", entry.getKey());
                entry.getValue().updateConfig(uploadConfig);
            }
            return true;
        } else {
            // Otherwise the block name selects a single storage client.
            StorageClient client = this.clientMap.get(uploadConfig.getBlockName());
            // An unknown block name that is a valid StorageTypeEnum key connects a new client. The
            // client is stored under its own name, which processStorage matches against each
            // request's storage type.
            if (client == null && StorageTypeEnum.containKey(uploadConfig.getBlockName())) {
                UrlConfig urlConfig = new UrlConfig(uploadConfig.getLayerName(), uploadConfig.getBlockName(), uploadConfig.getName(), uploadConfig.getProperties(), null);
                final StorageClient storageClient = Transporters.connect(urlConfig);
                this.clientMap.put(storageClient.getName(), storageClient);
                // Once a second client exists, default-only mode ends and requests are routed by
                // their storage type. For example, the default client plus one connected client
                // gives size 2. Nothing in this class sets isDefault back to true.
                if (this.clientMap.size() > 1) {
                    this.isDefault = false;
                }
                return true;
            } else if (client != null) {
                return client.updateConfig(uploadConfig);
            } else {
                log.error("云服务商{}无法处理,已有云服务商是：{}", uploadConfig.getBlockName(), this.clientMap.keySet());
                return false;
            }
        }
    }

    @Override
    protected boolean doUpdateConfig(ServiceDcConfig dcConfig, int pos) {
        // Always returns false, so this channel applies no ServiceDcConfig through the parent's
        // update hook; its clients are configured through updateConfig.
        return false;
    }
}
