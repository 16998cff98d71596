package com.teldatro.dc.processor.client;

import com.teldatro.dc.processor.client.callback.ResponseHandler;
import com.teldatro.dc.processor.entity.request.AbstractRequest;
import com.teldatro.dc.processor.entity.request.ClientRequest;

/**
 * 提供对具体类型存储进行上传操作的API
 **/
public interface StorageOssClient {

    /**
     * 发送上传请求
     * @param clientRequest
     */
    void send(ClientRequest clientRequest);

    /**
     * flush缓存
     */
    void flush();

    /**
     * 对应的存储类型是否准备完毕
     * @param storageType
     * @return
     */
    boolean ready(int storageType);

    /**
     * 建立客户端请求
     * @param storageType
     * @param requestBuilder
     * @param responseHandler
     * @return
     */
    ClientRequest newClientRequest(int storageType, AbstractRequest.Builder<?> requestBuilder, ResponseHandler responseHandler);

    /**
     * 客户端进行poll方法 切实地进行网络IO传输
     * @param timeout 阻塞时间
     */
    void poll(long timeout);

}
