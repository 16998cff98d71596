/*
 * Runs a list of producer interceptors as a chain. Before upload, each interceptor receives the
 * parameters the previous one returned. After upload, each is told the outcome in reverse
 * registration order, so the first interceptor to process is the last to be acknowledged.
 */
package com.teldatro.dc.processor.interceptor;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产者拦截器管理类
 *
 */
public class ProducerInterceptorManage {
    
    private List<ProducerInterceptor> producerInterceptor;
    
    public ProducerInterceptorManage(List<ProducerInterceptor> producerInterceptor) {
        this.producerInterceptor = producerInterceptor;
    }
    
    /**
     * The default constructor starts with a mutable ArrayList so that register can add to it.
     */
    public ProducerInterceptorManage() {
        this.producerInterceptor = new ArrayList<>();
    }

    public void register(ProducerInterceptor interceptor) {
        this.producerInterceptor.add(interceptor);
    }

    /**
     * 消息消息在发送前拦截去做一些额外的处理
     * @param storageUploadParams 上传参数
     * @return storageUploadParams
     */
    public StorageUploadParamsDTO process(StorageUploadParamsDTO storageUploadParams) {
        // With no interceptors the input comes back unchanged; an interceptor that returns a
        // different object replaces the parameters for every later interceptor.
        StorageUploadParamsDTO result = storageUploadParams;
        for (ProducerInterceptor interceptor : producerInterceptor) {
            result = interceptor.process(result);
        }
        return result;
    }
    
    /**
     * 消息发送后拦截去做一些额外的处理
     * @param uploadResult 上传结果
     * @param exception 上传异常
     * @param storageUploadParams 上传参数
     */
    public void ackResponse(UploadUrlResult uploadResult, Exception exception, StorageUploadParamsDTO storageUploadParams) {
        for(int i = producerInterceptor.size() - 1; i >= 0; i--) {
            producerInterceptor.get(i).ackResponse(uploadResult, exception, storageUploadParams);
        }
    }
    
}
