package com.teldatro.dc.processor.interceptor;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;

/**
 * 生产者拦截器接口
 *
 */
public interface ProducerInterceptor {
    
    /**
     * 消息消息在发送前拦截去做一些额外的处理
     * @param storageUploadParams 上传参数
     * @return storageUploadParams
     */
    StorageUploadParamsDTO process(StorageUploadParamsDTO storageUploadParams);
    
    /**
     * 消息发送后拦截去做一些额外的处理
     * @param uploadResult 上传结果
     * @param exception 上传异常
     * @param storageUploadParams 上传参数
     */
    void ackResponse(UploadUrlResult uploadResult, Exception exception, StorageUploadParamsDTO storageUploadParams);
    
}
