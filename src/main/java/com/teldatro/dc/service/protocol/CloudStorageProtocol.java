/*
 * Builds storage invokers for a cloud provider: each reference opens an exchange client for the
 * given configuration and wraps it, together with the group and type, in a StorageInvoker that is
 * then kept in the inherited invokers list. The shared response handler answers every reply with
 * null.
 */
package com.teldatro.dc.service.protocol;

import com.teldatro.dc.service.exchange.channel.upper.ExchangeChannel;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.exchange.client.exchange.Exchangers;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.exchange.invoker.StorageInvoker;
import com.teldatro.dc.service.handler.ExchangeHandler;
import com.teldatro.dc.service.handler.ExchangeHandlerAdapter;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: CloudStorageProtocol</p>
 * <p>Description: 云存储协议</p>
 */
public class CloudStorageProtocol extends AbstractStorageProtocol {

    private final static Logger log = LoggerFactory.getLogger(CloudStorageProtocol.class);

    private ExchangeHandler responseHandler = new ExchangeHandlerAdapter() {
        @Override
        public CompletableFuture<Object> reply(ExchangeChannel channel) {
            return null;
        }
    };

    /**
     * 存储协议,链接服务
     */
    @Override
    protected <T> ClientInvoker<T> storageBindRefer(UrlConfig urlConfig) {
        //引用服务
        StorageInvoker invoker = new StorageInvoker<T>(initClient(urlConfig), urlConfig.getGroup(), urlConfig.getType());
        // Recording the invoker keeps it in the protocol-wide list the base class exposes to
        // subclasses.
        invokers.add(invoker);
        return invoker;
    }

    private ExchangeClient initClient(UrlConfig urlConfig) {
        ExchangeClient client = null;
        try {
            // A failed connect is logged and rethrown as RuntimeException, so reference fails
            // instead of building an invoker around a null client.
            client = Exchangers.connect(urlConfig, responseHandler);
        } catch (Exception exception) {
            log.error("创建云服务商客户端失败,exception:{}", StringUtils.exceptionToString(exception));
            throw new RuntimeException("创建云服务商客户端失败");
        }
        return client;
    }
}
