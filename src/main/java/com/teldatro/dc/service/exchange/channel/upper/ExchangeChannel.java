package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.exchange.channel.Channel;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;

import java.util.concurrent.CompletableFuture;

/**
 * 交换通道
 */
public interface ExchangeChannel extends Channel {

    /**
     * 处理存储请求
     *
     * @param uploadParams
     * @return
     */
    CompletableFuture processStorage(UploadParams uploadParams, StopWatch stopWatch);

    /**
     * 更新配置
     *
     * @param uploadConfig
     * @return
     */
    Boolean updateConfig(UploadConfig uploadConfig);

}
