/*
 * Gives a blocking API over storage operations. Each operation sends its UploadParams through one
 * HeaderExchangeChannel built for the STORAGE_FILE block, waits on the returned CompletableFuture
 * and casts its value to a result. A StorageClientException is logged and rethrown, while an
 * interrupted or failed wait is logged and replaced by a FutureException that keeps only a fixed
 * message. Three paths skip the wait: producer-mode transfers, direct downloads, and async
 * multipart uploads, which return a FutureExchangeResult wrapping the future still in flight.
 * updateConfig forwards to the same channel but reports any failure as false instead of throwing.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.context.RequestContext;
import com.teldatro.dc.service.exchange.channel.upper.ExchangeChannel;
import com.teldatro.dc.service.exchange.channel.upper.HeaderExchangeChannel;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.service.file.FileUrlUtils;
import com.teldatro.dc.service.handler.ChannelHandlerAdapter;
import com.teldatro.dc.service.handler.ChannelHandlerDispatcher;
import com.teldatro.dc.service.handler.Handler;
import com.teldatro.dc.storage.broker.entity.OssUploadSourceRecordKafka;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.model.exception.ExchangeClientException;
import com.teldatro.dc.storage.broker.model.exception.FutureException;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.DownloadExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.FutureExchangeResult;
import com.teldatro.dc.storage.broker.result.StateExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.result.UploadExchangeResult;
import com.teldatro.dc.storage.broker.upload.StorageDownloadParams;
import com.teldatro.dc.storage.broker.upload.StorageFileTimeParams;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeaderStreamExchangeClient extends AbstractExchangeClient {

    private static final Logger log = LoggerFactory.getLogger(HeaderStreamExchangeClient.class);

    /**
     * The single channel that every storage operation and config update in this class goes
     * through; it is assigned only in the constructor.
     */
    private ExchangeChannel exchange;

    private final Handler handler;

    /**
     * Both the chosen handler and the channel are fixed here, so every later call reuses the same
     * channel and the same StorageClient.
     */
    public HeaderStreamExchangeClient(StorageClient client, Handler... handlers){
        super(null,"upload process");
        // Picks how the varargs are held: null or empty gives a plain ChannelHandlerAdapter,
        // exactly one handler is kept as is, and two or more are wrapped in a
        // ChannelHandlerDispatcher (for example three handlers give one dispatcher over all
        // three).
        if (handlers == null || handlers.length == 0){
            this.handler = new ChannelHandlerAdapter();
        }else if(handlers.length == 1){
            this.handler = handlers[0];
        }else {
            this.handler = new ChannelHandlerDispatcher(handlers);
        }
        // The channel is keyed by the STORAGE_FILE layer code, service code and block code, and
        // requests go to the given client.
        this.exchange = new HeaderExchangeChannel(BlockServiceEnum.STORAGE_FILE.getLayer().getCode(),
                BlockServiceEnum.STORAGE_FILE.getServiceCode(), BlockServiceEnum.STORAGE_FILE.getBlockCode(),client);
    }

    @Override
    public ExchangeResult uploadFile(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // processStorage may itself throw StorageClientException before any future exists; the
            // catch below handles that the same way as a failure found in the result.
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            Object result = completableFuture.get();
            // A future can complete normally with a StorageClientException as its value rather
            // than completing exceptionally; rethrowing it here sends it to the logging catch
            // instead of failing the ExchangeResult cast.
            if (result instanceof StorageClientException){
                throw (StorageClientException)result;
            }
            return (ExchangeResult)result;
        } catch (StorageClientException e){
            // Unlike the other operations, this log line also includes the full stack trace of the
            // storage failure.
            log.error("底层上传失败, 参数：{}, 异常信息：{}, 堆栈信息：{}",uploadParams,e.getMessage(),StringUtils.exceptionToString(e));
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,StringUtils.exceptionToString(e));
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult initiateUploadSequel(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层初始化分片失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        } catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult uploadSequelMultipart(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // The cast requires a StorageSequelParams; any other UploadParams fails with
            // ClassCastException, which neither catch handles.
            StorageSequelParams paramsT = (StorageSequelParams) uploadParams;
            // The request is started before the async check, so both branches share this one
            // in-flight future.
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            if (paramsT.isAsync()){
                // In async mode the params are handed on with the pending future, so the delete
                // flag is cleared on them before they are wrapped.
                paramsT.setFileDelete(false);
                // A separate params object with the same storage type, path, bucket and business
                // code is built only for the URL lookup, so the multipart params are not given a
                // method name.
                StorageFileTimeParams param = new StorageFileTimeParams(paramsT.getStorageType(),paramsT.getPath(),
                        paramsT.getBucketName(),paramsT.getBusinessCode());
                // This result holds only location data and the upload id. It is returned before
                // the part upload finishes, and the URLs are added only if the check below allows.
                ChunkExchangeResult result = new ChunkExchangeResult(paramsT.getStorageType(), paramsT.getPath(),
                        paramsT.getBucketName(), paramsT.getUploadId());
                // A missing client config counts as wanting URLs. The lookup is a second blocking
                // round trip through the same channel via getExpireUrl, and its result must be an
                // UploadExchangeResult or the cast fails.
                if (paramsT.getClientConfigResult() == null || paramsT.getClientConfigResult().isUrlExists()){
                    UploadExchangeResult temp = (UploadExchangeResult) getExpireUrl(param, stopWatch);
                    result.setOssUrl(temp.getOssUrl());
                    result.setAccessUrl(temp.getAccessUrl());
                    result.setAccessIntranetUrl(temp.getAccessIntranetUrl());
                }
                // The caller gets the still-running future together with the prepared result and
                // params, and resolves the upload outcome later.
                ExchangeResult exchangeResultT = new FutureExchangeResult(completableFuture,result,paramsT);
                // When the request context holds a trace_upload record, its send flag is turned
                // off; when there is none, the step is skipped.
                OssUploadSourceRecordKafka storageCache = RequestContext.getCurrentContext()
                        .getValue("trace_upload", OssUploadSourceRecordKafka.class);
                if (storageCache != null){
                    storageCache.setSendData(false);
                }
                return exchangeResultT;
            }
            // In sync mode the call blocks here until the part upload completes.
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层上传分片失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult uploadSequelComplete(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // The method name is always overwritten here, unlike the operations that only fill it
            // in when it is empty.
            uploadParams.setMethodName("uploadSequelComplete");
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层合并分片失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult transferTo(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // In producer mode the channel is not called. The result is built from the params
            // alone, in Producer state with 0L as its last value, so the cast to
            // StorageTransferParams must hold.
            if (uploadParams.isProducer()){
                StorageTransferParams param = (StorageTransferParams) uploadParams;
                return new TransMpsExchangeResult(param.getNewFileUrl(),param.getStorageType(),param.getBucketName(),
                        param.getJobId(),param.getPath(),param.getOutputPath(),
                        TransStateEnum.Producer.getCode(),0L);
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层文件转义失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult getTransferState(UploadParams uploadParams, StopWatch stopWatch) {
        // This check runs outside the try block, so an empty storage type throws
        // ExchangeClientException without the logging the catches below perform.
        if (StringUtils.isEmpty(uploadParams.getStorageType())){
            throw new ExchangeClientException("该转义缓存已经失效");
        }
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层获取转义状态失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult getVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层获取视频点播状态失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult videoOnDemand(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层视频点播上传失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult refreshVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // A default method name is set only when the caller left it empty, so a name the
            // caller set is kept.
            if (StringUtils.isEmpty(uploadParams.getMethodName())){
                uploadParams.setMethodName("refreshVideoState");
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层视频点播刷新token失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult deletePath(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层删除文件失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult getExpireUrl(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // This method is also called by uploadSequelMultipart with a freshly built
            // StorageFileTimeParams, so there the name is always defaulted to getExpireUrl.
            if (StringUtils.isEmpty(uploadParams.getMethodName())){
                uploadParams.setMethodName("getExpireUrl");
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层获取时效性链接失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult getTranslateUrl(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            if (StringUtils.isEmpty(uploadParams.getMethodName())){
                uploadParams.setMethodName("getTranslateUrl");
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层获取转换地址失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            // Unlike the other operations, a failed wait here raises FutureException with an
            // operation-specific message instead of the generic one.
            throw new FutureException("获取转换地址失败");
        }
    }

    @Override
    public ExchangeResult downloadFile(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            StorageDownloadParams param = (StorageDownloadParams)uploadParams;
            // A downloadWay of 0 downloads straight from the file URL into the storage path
            // without using the channel, and a null file is turned into ExchangeClientException;
            // every other value goes through the channel.
            if (param.getDownloadWay() == 0){
                File result = FileUrlUtils.downloadByUrl(param.getFileUrl(), param.getStoragePath());
                if (result == null){
                    throw new ExchangeClientException("直接下载文件失败");
                }
                return new DownloadExchangeResult(result);
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层下载文件失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult updateMeta(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层更新文件元数据失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult abortSequelUpload(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // A default method name is set only when the caller left it empty, as in
            // refreshVideoState and getExpireUrl.
            if (StringUtils.isEmpty(uploadParams.getMethodName())){
                uploadParams.setMethodName("abortSequelUpload");
            }
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            // The value must be a StateExchangeResult; any other result type throws
            // ClassCastException, which neither catch handles.
            StateExchangeResult result = (StateExchangeResult)completableFuture.get();
            return result;
        }catch (StorageClientException e){
            log.error("底层清除上传id失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult copyFile(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层复制文件失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public ExchangeResult coverFile(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("底层覆盖文件失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }

    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        // Starts at false so that a thrown exception, which is logged rather than propagated,
        // yields false. Callers therefore cannot tell a failed call from a channel that returned
        // false, and the returned Boolean is never null.
        boolean result = false;
        try {
            result = exchange.updateConfig(uploadConfig);
        }catch (Exception e){
            log.error("{}:updateConfig error, {}", name, StringUtils.exceptionToString(e));
        }
        return result;
    }

    @Override
    public ExchangeResult temporaryUploadKey(UploadParams uploadParams, StopWatch stopWatch) {
        try {
            // Same blocking pattern as the other pass-through operations: dispatch through the
            // channel, wait and cast, with the usual two failure paths.
            CompletableFuture completableFuture = exchange.processStorage(uploadParams, stopWatch);
            return (ExchangeResult)completableFuture.get();
        }catch (StorageClientException e){
            log.error("获取上传临时key, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw e;
        }catch (InterruptedException | ExecutionException e) {
            log.error("future结果获取失败, 参数：{}, 异常信息：{}",uploadParams,e.getMessage());
            throw new FutureException("结果无法获取");
        }
    }
}
