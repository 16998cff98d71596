/*
 * Posts the outcome of a storage transfer to a callback URL carried in its params once the upload
 * finishes, while process passes params through untouched. Only StorageTransferParams with a
 * non-null callback trigger a request; other params types are ignored. A failing POST is logged
 * rather than thrown, so ackResponse returns normally and the manager's loop goes on to any later
 * interceptors.
 */
package com.teldatro.dc.service.carrier.interceptor.impl;

import com.teldatro.dc.service.carrier.interceptor.ProducerInterceptor;
import com.teldatro.dc.storage.broker.common.UploadUtils;
import com.teldatro.dc.storage.broker.entity.CallbackResult;
import com.teldatro.dc.storage.broker.entity.CallbackSendParams;
import com.teldatro.dc.storage.broker.entity.CallbackSendResult;
import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallbackInterceptor implements ProducerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(CallbackInterceptor.class);

    @Override
    public UploadParams process(UploadParams params) {
        return params;
    }

    @Override
    public void ackResponse(RecordResult result, Exception exception, UploadParams params) {
        if (params instanceof StorageTransferParams) {
            // 链接回调
            StorageTransferParams transferParams = (StorageTransferParams) params;
            if (transferParams.getCallback() == null) {
                return;
            }
            String callback = transferParams.getCallback();
            CallbackResult callbackResult = new CallbackResult();
            // On failure only the exception message goes into the body; on success the result must
            // be non-null, since its exchange result is converted into the customer result.
            if (exception != null) {
                callbackResult.setError(true);
                callbackResult.setMessage(exception.getMessage());
            } else {
                callbackResult.setError(false);
                callbackResult.setCustResult(result.getExchangeResult().toCustResult());
            }
            CallbackSendParams sendParams = new CallbackSendParams();
            sendParams.setUrl(callback);
            sendParams.setBody(callbackResult);

            try {
                CallbackSendResult callbackSendResult = UploadUtils.sendPostCallback(sendParams);
                log.info("CallbackInterceptor : 回调请求 {} - {}", callback, callbackSendResult);
            } catch (Exception e) {
                log.error("CallbackInterceptor : 回调请求 {} 出现异常： {}", callback, e.getMessage());
            }
        }
    }
}
