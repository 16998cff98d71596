/*
 * Runs a request through the subclass's sendRequestCore and turns any reply that success() rejects
 * into an HttpMethodException carrying the error body text.
 */
package com.teldatro.dc.common.http;

/**
 * http业务类；
 */
public abstract class StorageHttpService {

    /**
     * 发起请求；会根据http返回码自动设置错误response
     *
     * @param request 请求
     * @return response
     */
    public ResponseHttpClient sendRequest(RequestHttpClient request) {

        ResponseHttpClient responseHttpClient = sendRequestCore(request);

        if (!responseHttpClient.success()) {
            throw new HttpMethodException(responseHttpClient.getErrorResponseStr());
        }

        return responseHttpClient;
    }

    protected abstract ResponseHttpClient sendRequestCore(RequestHttpClient request);
}
