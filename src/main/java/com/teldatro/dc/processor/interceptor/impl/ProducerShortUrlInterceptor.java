/*
 * Interceptor whose hooks have no effect: process returns the same parameters object and
 * ackResponse does nothing, so registering it leaves the chain's results unchanged.
 */
package com.teldatro.dc.processor.interceptor.impl;

import com.teldatro.dc.processor.interceptor.ProducerInterceptor;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;

/**
 * 生产者短连接拦截器
 *
 */
public class ProducerShortUrlInterceptor implements ProducerInterceptor {
    @Override
    public StorageUploadParamsDTO process(StorageUploadParamsDTO storageUploadParams) {
        return storageUploadParams;
    }
    
    @Override
    public void ackResponse(UploadUrlResult uploadResult, Exception exception, StorageUploadParamsDTO storageUploadParams) {
    }
    
    
}
