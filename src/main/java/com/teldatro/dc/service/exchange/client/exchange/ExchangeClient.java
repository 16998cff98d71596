/*
 * Extends Client with the operations of an exchange client: single upload, a sequel upload split
 * into initiate, multipart, complete and abort steps, transfer, video on demand and their states,
 * delete, URL lookup, download, metadata update, copy, cover and temporary upload keys. Every
 * operation takes an UploadParams and a StopWatch and returns an ExchangeResult. It also exposes a
 * CaffeineCacheUploadSequel and a GlobalDcConfig.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.client.Client;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;

public interface ExchangeClient extends Client {

    ExchangeResult uploadFile(UploadParams params, StopWatch stopWatch);

    /**
     * The sequel calls uploadSequelMultipart, uploadSequelComplete and abortSequelUpload share
     * this signature, so one UploadParams type carries the inputs for each step.
     */
    ExchangeResult initiateUploadSequel(UploadParams params, StopWatch stopWatch);

    ExchangeResult uploadSequelMultipart(UploadParams params, StopWatch stopWatch);

    ExchangeResult uploadSequelComplete(UploadParams params, StopWatch stopWatch);

    ExchangeResult transferTo(UploadParams params, StopWatch stopWatch);

    ExchangeResult getTransferState(UploadParams params, StopWatch stopWatch);

    ExchangeResult videoOnDemand(UploadParams params, StopWatch stopWatch);

    ExchangeResult getVideoState(UploadParams params, StopWatch stopWatch);

    ExchangeResult refreshVideoState(UploadParams params, StopWatch stopWatch);

    ExchangeResult deletePath(UploadParams params, StopWatch stopWatch);

    ExchangeResult getExpireUrl(UploadParams params, StopWatch stopWatch) ;

    ExchangeResult getTranslateUrl(UploadParams params, StopWatch stopWatch);

    ExchangeResult downloadFile(UploadParams params, StopWatch stopWatch);

    ExchangeResult updateMeta(UploadParams params, StopWatch stopWatch);

    ExchangeResult abortSequelUpload(UploadParams params, StopWatch stopWatch);

    ExchangeResult copyFile(UploadParams params, StopWatch stopWatch);

    ExchangeResult coverFile(UploadParams params, StopWatch stopWatch);

    ExchangeResult temporaryUploadKey(UploadParams params, StopWatch stopWatch);

    CaffeineCacheUploadSequel getCache();

    GlobalDcConfig getGlobalConfig();
}
