/*
 * Interceptor that passes parameters through untouched before upload and reports the outcome to
 * the device platform after upload.
 */
package com.teldatro.dc.processor.interceptor.impl;

import com.teldatro.dc.processor.interceptor.ProducerInterceptor;
import com.teldatro.dc.storage.broker.common.UploadUtils;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;

/**
 * 生产者设备平台拦截器
 *
 */
public class ProducerDeviceInterceptor implements ProducerInterceptor {
    @Override
    public StorageUploadParamsDTO process(StorageUploadParamsDTO storageUploadParams) {
        return storageUploadParams;
    }
    
    @Override
    public void ackResponse(UploadUrlResult uploadResult, Exception exception, StorageUploadParamsDTO storageUploadParams) {
        // Acts only when the parameters carry a callback and are marked for the device platform;
        // the upload result is converted to a CustResult and sent along with the file name and the
        // callback's value and URL, and the exception argument is not consulted.
        if (storageUploadParams.getCallback() != null && storageUploadParams.isDevicePlatform()){
            CustResult custResult = uploadResult.transCustResult();
            UploadUtils.devicePlatformCall(storageUploadParams.getFileName(),storageUploadParams.getCallback().getCallback(),custResult, storageUploadParams.getCallback().getCallbackUrl());
        }
    }
    
}
