/*
 * Wraps another ExchangeClient and runs each storage operation through a before hook, the wrapped
 * client and an after hook, so that layers can be stacked into a chain. For most operations the
 * before hook may return a result that skips the wrapped call. The after hook then receives either
 * that result or the wrapped client's result, and may replace it. Each hook call is timed on the
 * supplied StopWatch under this layer's name, so the timing covers only the hook and not the
 * wrapped call. Subclasses override the do-prefixed methods, whose defaults pass everything
 * through unchanged, while abort, config, key and cache access skip the hooks and go straight to
 * the wrapped client.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;

public abstract class AbstractExchangeClient implements ExchangeClient {


    /**
     * The next client in the chain, which may be null. When it is null, any hooked operation whose
     * before hook returns null fails with StorageClientException, and the plain forwarding methods
     * return null or false instead. It is private and set only in the constructor, so subclasses
     * reach it only through the inherited operations.
     */
    private ExchangeClient exchangeClient;

    /**
     * Label passed to StopWatch start and end around each hook call, so each layer of a chain is
     * timed under its own key; two layers built with the same name would be recorded under one
     * label.
     */
    protected final String name;

    /**
     * Neither argument is checked, so a null client is accepted here and only matters once an
     * operation actually needs to delegate.
     */
    public AbstractExchangeClient(ExchangeClient exchangeClient,String name) {
        this.exchangeClient = exchangeClient;
        this.name=name;
    }

    /**
     * Example: if doBeforeUploadProcess returns a result R, the wrapped uploadFile is never called
     * and doAfterUploadProcess receives R. If it returns null, the wrapped client's result D goes
     * to the after hook instead. Whatever the after hook returns is what the caller gets, which
     * may itself be null.
     */
    @Override
    public ExchangeResult uploadFile(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeUploadProcess(uploadParams, stopWatch);
        // Null is the only signal to continue, so any non-null result, even one that describes a
        // failure, stops the call from reaching the wrapped client.
        if (result == null) {
            // Checked only after the before hook has run, so a layer with no wrapped client can
            // still serve a call entirely from its before hook.
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.uploadFile(uploadParams, stopWatch);
        }
        // Runs for both the short-circuited result and the delegated one, so after hooks must
        // accept results that did not come from the wrapped client. It is not reached if the
        // wrapped call throws.
        return afterUploadProcess(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult initiateUploadSequel(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeInitSequelProcess(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.initiateUploadSequel(uploadParams, stopWatch);
        }
        return afterInitSequelProcess(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult uploadSequelMultipart(UploadParams uploadParams, StopWatch stopWatch) {
        // Same flow as uploadFile, except that a failure in the wrapped multipart call is passed
        // to exceptionUploadMultipartHandler before it propagates.
        ExchangeResult result = beforeMultipartSequelProcess(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            // Only the wrapped call is guarded; an exception from the before or after hook skips
            // the handler.
            try {
                result = exchangeClient.uploadSequelMultipart(uploadParams, stopWatch);
            } catch (Exception ex) {
                exceptionUploadMultipartHandler(uploadParams, ex);
                // The same exception object is rethrown after the handler returns, so the handler
                // can observe the failure but cannot swallow it; only an exception thrown by the
                // handler itself replaces it. The try body declares no checked exceptions, so
                // Java's precise rethrow lets this compile without a throws clause.
                throw ex;
            }
        }
        // Reached only when the wrapped call returned normally or the before hook short-circuited.
        return afterMultipartSequelProcess(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult uploadSequelComplete(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeCompleteSequelProcess(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.uploadSequelComplete(uploadParams, stopWatch);
        }
        return afterCompleteSequelProcess(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult transferTo(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeTransferTo(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.transferTo(uploadParams, stopWatch);
        }
        return afterTransferTo(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult videoOnDemand(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeVideoOnDemand(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.videoOnDemand(uploadParams, stopWatch);
        }
        return afterVideoOnDemand(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult getTransferState(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeGetTransferState(uploadParams, stopWatch);
        // State lookups follow the same pattern, so a non-null value from the before hook answers
        // the query without consulting the wrapped client.
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.getTransferState(uploadParams, stopWatch);
        }
        return afterGetTransferState(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult getVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeGetVideoState(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.getVideoState(uploadParams, stopWatch);
        }
        return afterGetVideoState(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult refreshVideoState(UploadParams uploadParams, StopWatch stopWatch){
        ExchangeResult result = beforeRefreshVideoState(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.refreshVideoState(uploadParams, stopWatch);
        }
        return afterRefreshVideoState(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult deletePath(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeDeletePath(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.deletePath(uploadParams, stopWatch);
        }
        return afterDeletePath(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult getExpireUrl(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeGetExpireUrl(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.getExpireUrl(uploadParams, stopWatch);
        }
        return afterGetExpireUrl(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult getTranslateUrl(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeGetTranslateUrl(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.getTranslateUrl(uploadParams, stopWatch);
        }
        return afterGetTranslateUrl(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult downloadFile(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeDownloadFile(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.downloadFile(uploadParams, stopWatch);
        }
        return afterDownloadFile(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult updateMeta(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeUpdateMeta(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.updateMeta(uploadParams, stopWatch);
        }
        return afterUpdateMeta(result, uploadParams, stopWatch);
    }

    /**
     * Unlike the hooked operations, abort goes straight to the wrapped client with no hooks and no
     * timing. It throws StorageClientException, with a message different from the other
     * operations, when there is nothing to delegate to.
     */
    @Override
    public ExchangeResult abortSequelUpload(UploadParams uploadParams, StopWatch stopWatch) {
        if(exchangeClient!=null)
            return exchangeClient.abortSequelUpload(uploadParams, stopWatch);
        throw new StorageClientException("无此方法");
    }

    @Override
    public ExchangeResult copyFile(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeCopyFile(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.copyFile(uploadParams, stopWatch);
        }
        return afterCopyFile(result, uploadParams, stopWatch);
    }

    @Override
    public ExchangeResult coverFile(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = beforeCoverFileProcess(uploadParams, stopWatch);
        if (result == null) {
            if(exchangeClient==null)
                throw new StorageClientException("调用方法失败");
            result = exchangeClient.coverFile(uploadParams, stopWatch);
        }
        return afterCoverFileProcess(result, uploadParams, stopWatch);
    }

    /**
     * Returns false rather than throwing when there is no wrapped client, so the end of a chain
     * reports the config as not applied.
     */
    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        if(exchangeClient!=null)
            return exchangeClient.updateConfig(uploadConfig);
        return false;
    }

    /**
     * Forwarded without hooks or timing; with no wrapped client the answer is null rather than an
     * exception, so callers must check for null.
     */
    @Override
    public ExchangeResult temporaryUploadKey(UploadParams uploadParams, StopWatch stopWatch) {
        if(exchangeClient!=null)
            return exchangeClient.temporaryUploadKey(uploadParams, stopWatch);
        return null;
    }

    /**
     * Same shape as the key lookup: the wrapped client's value, or null at the end of a chain.
     */
    @Override
    public GlobalDcConfig getGlobalConfig() {
        if(exchangeClient!=null)
            return exchangeClient.getGlobalConfig();
        return null;
    }

    /**
     * Each layer forwards this call unchanged, so the cache returned is whichever one the
     * innermost client that answers supplies, unless a subclass overrides the method.
     */
    @Override
    public CaffeineCacheUploadSequel getCache() {
        if(exchangeClient!=null)
            return exchangeClient.getCache();
        return null;
    }

    /**
     * Timed wrapper around doBeforeRefreshVideoState. Each before and after wrapper from here on
     * follows this shape: skip timing when stopWatch is null, otherwise start under name, call the
     * matching do-hook and end in finally.
     */
    public ExchangeResult beforeRefreshVideoState(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeRefreshVideoState(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    /**
     * Receives the wrapped client's result, or the before hook's own result when that one
     * short-circuited the call.
     */
    public ExchangeResult afterRefreshVideoState(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterRefreshVideoState(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    /**
     * The cover-file wrappers keep the Process suffix of the upload wrappers but dispatch to
     * doAfterCoverFile and doBeforeCoverFile.
     */
    public ExchangeResult afterCoverFileProcess(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterCoverFile(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeCoverFileProcess(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeCoverFile(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    /**
     * A non-null value from doBeforeGetExpireUrl ends the expire-URL request at this layer, and
     * the wrapped getExpireUrl is never called.
     */
    public ExchangeResult beforeGetExpireUrl(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeGetExpireUrl(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterGetExpireUrl(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterGetExpireUrl(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterGetTranslateUrl(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterGetTranslateUrl(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeGetTranslateUrl(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeGetTranslateUrl(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeUpdateMeta(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeUpdateMeta(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterUpdateMeta(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterUpdateMeta(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    /**
     * The copy wrappers receive only the params and the result; the wrapped client is not passed
     * to the do-hooks, so a hook cannot redirect the call to another client.
     */
    public ExchangeResult beforeCopyFile(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeCopyFile(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterCopyFile(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterCopyFile(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeDownloadFile(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeDownloadFile(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterDownloadFile(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterDownloadFile(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    /**
     * A non-null value from doBeforeDeletePath means the wrapped deletePath is not called for this
     * request.
     */
    public ExchangeResult beforeDeletePath(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeDeletePath(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterDeletePath(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterDeletePath(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeGetTransferState(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeGetTransferState(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterGetTransferState(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterGetTransferState(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult beforeTransferTo(UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeTransferTo(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }
    public ExchangeResult afterTransferTo(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch){
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterTransferTo(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    
    /**
     * 文件前置触发
     *
     * @param uploadParams
     * @return
     */
    public ExchangeResult beforeUploadProcess(UploadParams uploadParams, StopWatch stopWatch) {
        // Worked timing example: with layer A wrapping layer B, a call to A.uploadFile records
        // start(A) and end(A) around A's before hook, then start(B) and end(B) around B's before
        // hook. The innermost call follows untimed, then B's after hook under B and A's after hook
        // under A, giving four intervals for two layers.
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeUploadProcess(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    
    /**
     * 文件上传后置触发
     *
     * @param result
     * @param uploadParams
     * @return
     */
    public ExchangeResult afterUploadProcess(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        // Timed as a separate interval from the before hook, so each layer contributes two
        // intervals under its name per call, and the gap between them is the wrapped client's
        // work.
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterUploadProcess(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    /**
     * The sequel steps (init, multipart and complete) each have their own pair of hooks. This
     * class keeps no state beyond its two fields, so nothing here carries data from one step to
     * the next.
     */
    public ExchangeResult beforeInitSequelProcess(UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeInitSequelProcess(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult afterInitSequelProcess(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterInitSequelProcess(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult beforeMultipartSequelProcess(UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeMultipartSequelProcess(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult afterMultipartSequelProcess(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterMultipartSequelProcess(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    /**
     * Called with the request params and the exception thrown by the wrapped
     * uploadSequelMultipart, just before that exception is rethrown. It is not timed, and this
     * default ignores the failure.
     */
    public void exceptionUploadMultipartHandler(UploadParams uploadParams, Exception ex) {
        //nothing to do
    }

    public ExchangeResult beforeCompleteSequelProcess(UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeCompleteSequelProcess(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult afterCompleteSequelProcess(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterCompleteSequelProcess(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    /**
     * Video-state wrappers follow the common shape; the after hook also sees a before-hook result
     * that short-circuited the call.
     */
    public ExchangeResult beforeGetVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeGetVideoState(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult afterGetVideoState(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterGetVideoState(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult beforeVideoOnDemand(UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doBeforeVideoOnDemand(uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    public ExchangeResult afterVideoOnDemand(ExchangeResult result, UploadParams uploadParams, StopWatch stopWatch) {
        if(stopWatch!=null)
            stopWatch.start(name);
        try {
            return doAfterVideoOnDemand(result, uploadParams);
        } finally {
            if(stopWatch!=null)
                stopWatch.end(name);
        }
    }

    /**
     * Default after hooks return the incoming result unchanged, including null, so a subclass that
     * overrides only some hooks stays transparent for the rest.
     */
    public ExchangeResult doAfterVideoOnDemand(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Default before hooks return null, which means continue to the wrapped client; an override
     * that returns non-null ends the call at this layer.
     */
    public ExchangeResult doBeforeVideoOnDemand(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doBeforeRefreshVideoState(UploadParams uploadParams){
        return null;
    }

    public ExchangeResult doAfterRefreshVideoState(ExchangeResult result, UploadParams uploadParams){
        return result;
    }

    public ExchangeResult doAfterGetVideoState(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    
    /**
     * Overriding this to return a cached state would keep getVideoState from reaching the wrapped
     * client, while doAfterGetVideoState still runs on that value.
     */
    public ExchangeResult doBeforeGetVideoState(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterUploadProcess(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * A non-null result here makes uploadFile skip the wrapped client, yet doAfterUploadProcess
     * still runs on that result.
     */
    public ExchangeResult doBeforeUploadProcess(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doBeforeInitSequelProcess(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterInitSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * A non-null result here also keeps exceptionUploadMultipartHandler from running, because the
     * handler only guards the delegated call.
     */
    public ExchangeResult doBeforeMultipartSequelProcess(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterMultipartSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Returning non-null here means the wrapped uploadSequelComplete is not called for this
     * request.
     */
    public ExchangeResult doBeforeCompleteSequelProcess(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterCompleteSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Same contract for transfers: null passes the request on, non-null answers it here.
     */
    public ExchangeResult doBeforeTransferTo(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterTransferTo(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    public ExchangeResult doBeforeGetTransferState(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterGetTransferState(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * A non-null result here means the wrapped deletePath is not called for this request.
     */
    public ExchangeResult doBeforeDeletePath(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterDeletePath(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    public ExchangeResult doBeforeDownloadFile(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterDownloadFile(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Null continues to the wrapped copyFile; any other value is handed to doAfterCopyFile as if
     * it had come from the wrapped client.
     */
    public ExchangeResult doBeforeCopyFile(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterCopyFile(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    public ExchangeResult doBeforeUpdateMeta(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterUpdateMeta(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * A non-null value skips the wrapped getExpireUrl, and doAfterGetExpireUrl still receives it.
     */
    public ExchangeResult doBeforeGetExpireUrl(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterGetExpireUrl(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    public ExchangeResult doBeforeGetTranslateUrl(UploadParams uploadParams) {
        return null;
    }

    public ExchangeResult doAfterGetTranslateUrl(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Reached through afterCoverFileProcess; the default passes the result on unchanged.
     */
    public ExchangeResult doAfterCoverFile(ExchangeResult result, UploadParams uploadParams) {
        return result;
    }

    /**
     * Reached through beforeCoverFileProcess; null lets coverFile continue to the wrapped client.
     */
    public ExchangeResult doBeforeCoverFile(UploadParams uploadParams) {
        return null;
    }
}
