/*
 * Built only through createGetHttp or createPostHttp, which fix the URL and method. Headers and
 * content can be set afterwards. The private constructor keeps any other method from being used.
 */
package com.teldatro.dc.storage.broker.http;

import com.teldatro.dc.storage.broker.model.enums.HttpMethodEnum;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次 HTTP 请求：地址、方法、请求头和请求体
 */
public class RequestHttpClient {

    private final String url;

    private final HttpMethodEnum httpMethod;

    /**
     * Starts as an empty map, so callers can add headers through getHeaders without setting a map.
     * setHeaders replaces the map and can make it null.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Null by default; the stream is held here but not read or closed.
     */
    private InputStream content;

    private RequestHttpClient(String url, HttpMethodEnum httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public static RequestHttpClient createGetHttp(String url) {
        return new RequestHttpClient(url, HttpMethodEnum.GET);
    }

    public static RequestHttpClient createPostHttp(String url) {
        return new RequestHttpClient(url, HttpMethodEnum.POST);
    }

    public String getUrl() {
        return url;
    }

    public HttpMethodEnum getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }
}
