/*
 * Runs a storage request by looking up the method name in its upload parameters in a table from
 * names to this peer's operations, built when the instance is created. Each outcome becomes a
 * response with a status. This covers a name that is not in the table and an operation that
 * throws. That response is passed to DefaultFuture.received with the peer's channel and then
 * returned.
 */
package com.teldatro.dc.service.peer;

import com.teldatro.dc.service.future.DefaultFuture;
import com.teldatro.dc.storage.broker.entity.StorageRequest;
import com.teldatro.dc.storage.broker.entity.StorageResponse;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * peer的一个适配
 */

public abstract class AbstractPeer implements Peer{
    private static final Logger log = LoggerFactory.getLogger(AbstractPeer.class);

    /**
     * The method references capture this when the field is initialized but call the subclass's
     * overrides only when applied, so later subclass construction still takes effect.
     */
    private Map<String, BiFunction<UploadParams, StopWatch, ExchangeResult>> function = generateFunction();

    @Override
    public StorageResponse executeStorage(StorageRequest request, StopWatch stopWatch) {
        StorageResponse response = new StorageResponse(request.getId());
        // The request data must be UploadParams; any other type throws ClassCastException before a
        // response is delivered.
        UploadParams data = (UploadParams) request.getData();
        // A name missing from the table, including a null name, gets status 31 and is delivered at
        // once without running anything.
        if (!function.containsKey(data.getMethodName())){
            response.setStatus((byte) 31);
            response.setErrorMsg("不支持此方法");
            DefaultFuture.received(getChannel(), response);
            return response;
        }
        try{
            ExchangeResult result = function.get(data.getMethodName()).apply(data, stopWatch);
            response.setResult(result);
        }catch (Exception exception){
            log.error("executeStorage执行方法失败:{}, 堆栈信息：{}", data.getMethodName(), StringUtils.exceptionToString(exception));
            // An exception from the operation is turned into status 30 with its stack trace and
            // message, instead of escaping to the caller.
            response.setStatus((byte) 30);
            response.setErrorStack(StringUtils.exceptionToString(exception));
            response.setErrorMsg(exception.getMessage());
        }finally {
            // The response is delivered on success and on failure, before it is returned.
            DefaultFuture.received(getChannel(), response);
        }
        return response;
    }
    /**
     * Each key must match exactly the method name that callers send; an operation not listed here
     * is answered with status 31.
     */
    private Map<String, BiFunction<UploadParams, StopWatch, ExchangeResult>> generateFunction(){
        Map<String, BiFunction<UploadParams, StopWatch, ExchangeResult>> functionMap = new HashMap<>();
        functionMap.put("uploadFile", this::uploadFile);
        functionMap.put("initiateUploadSequel", this::initiateUploadSequel);
        functionMap.put("uploadSequelMultipart", this::uploadSequelMultipart);
        functionMap.put("uploadSequelComplete", this::uploadSequelComplete);
        functionMap.put("transferTo", this::transferTo);
        functionMap.put("getTransferState", this::getTransferState);
        functionMap.put("deletePath", this::deletePath);
        functionMap.put("getExpireUrl", this::getExpireUrl);
        functionMap.put("downloadFile", this::downloadFile);
        functionMap.put("updateMeta", this::updateMeta);
        functionMap.put("abortSequelUpload", this::abortSequelUpload);
        functionMap.put("coverFile", this::coverFile);
        functionMap.put("copyFile", this::copyFile);
        functionMap.put("temporaryUploadKey", this::temporaryUploadKey);
        functionMap.put("getVideoState", this::getVideoState);
        functionMap.put("videoOnDemand", this::videoOnDemand);
        functionMap.put("refreshVideoState", this::refreshVideoState);
        functionMap.put("getTranslateUrl", this::getTranslateUrl);
        return functionMap;
    }
}
