/*
 * Turns a RequestHttpClient into an Apache GET or POST, attaching the content stream to POSTs. It
 * then copies the caller's headers, leaving out Content-Length and Host. Any other method throws
 * HttpMethodException.
 */
package com.teldatro.dc.storage.broker.http;

import com.teldatro.dc.storage.broker.model.enums.HttpMethodEnum;
import com.teldatro.dc.storage.broker.model.exception.HttpMethodException;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public class HttpRequestFactory {

    /**
     * 工厂方法
     *
     * @param httpRequest
     * @return org.apache.http.client.methods.HttpRequestBase
     */
    public HttpRequestBase createHttpRequest(RequestHttpClient httpRequest) {
        HttpRequestBase httpRequestBase;
        if (HttpMethodEnum.GET == httpRequest.getHttpMethod()) {
            // get 请求方式
            httpRequestBase = new HttpGet(httpRequest.getUrl());
        } else if (HttpMethodEnum.POST == httpRequest.getHttpMethod()) {
            // post 请求方式
            HttpPost httpPost = new HttpPost(httpRequest.getUrl());
            if (httpRequest.getContent() != null) {
                // The entity has no declared length, so HttpClient streams it, and the stream can
                // be sent only once.
                httpPost.setEntity(new InputStreamEntity(httpRequest.getContent()));
            }
            httpRequestBase = httpPost;
        } else {
            // Reached for any method other than GET or POST.
            throw new HttpMethodException("无法处理得http方法名称:" + httpRequest.getHttpMethod().toString());
        }
        // Headers are copied after the method-specific request is built, for either branch.
        this.configRequestHeaders(httpRequest, httpRequestBase);
        return httpRequestBase;
    }

    /**
     * 配置请求头
     *
     * @param httpRequest
     * @param httpRequestBase
     */
    private void configRequestHeaders(RequestHttpClient httpRequest, HttpRequestBase httpRequestBase) {
        // getHeaders() must not be null, since it is iterated directly.
        for (Map.Entry<String, String> entry : httpRequest.getHeaders().entrySet()) {
            // 跳过 请求头：content-length host
            if (!entry.getKey().equalsIgnoreCase("Content-Length") && !entry.getKey().equalsIgnoreCase("Host")) {
                httpRequestBase.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
