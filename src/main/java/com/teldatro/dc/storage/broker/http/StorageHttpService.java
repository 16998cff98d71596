/*
 * Template for HTTP calls: sendRequest runs the subclass's sendRequestCore and returns only
 * successful responses. For any other outcome it throws HttpMethodException carrying the error
 * text.
 */
package com.teldatro.dc.storage.broker.http;

import com.teldatro.dc.storage.broker.model.exception.HttpMethodException;

public abstract class StorageHttpService {

    /**
     * 发起请求
     *
     * @param httpRequest
     * @return ResponseHttpClient
     */
    public ResponseHttpClient sendRequest(RequestHttpClient httpRequest) {
        ResponseHttpClient response = this.sendRequestCore(httpRequest);
        if (response.success()) {
            return response;
        }
        // The message is whatever error text the implementation stored; it stays unset when a
        // failed response had no body.
        throw new HttpMethodException(response.getErrorResponseStr());
    }

    /**
     * 核心 HTTP 调用方法
     *
     * @param httpRequest
     * @return ResponseHttpClient
     */
    protected abstract ResponseHttpClient sendRequestCore(RequestHttpClient httpRequest);

}
