/*
 * Mutable description of an outgoing HTTP request; method and URL are fixed at construction, while
 * headers and body stream can be set afterwards.
 */
package com.teldatro.dc.common.http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次http请求：方法、地址、请求头与请求体
 */
public class RequestHttpClient {

    private final HttpMethodEnum httpMethod;

    private final String url;

    /**
     * Starts as an empty mutable map so callers can put headers straight away; setHeaders replaces
     * the map itself.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Null until setContent is called.
     */
    private InputStream content;

    public RequestHttpClient(HttpMethodEnum httpMethod, String url) {
        this.httpMethod = httpMethod;
        this.url = url;
    }

    public static RequestHttpClient createGetHttp(String url) {
        return new RequestHttpClient(HttpMethodEnum.GET, url);
    }

    public static RequestHttpClient createPostHttp(String url) {
        return new RequestHttpClient(HttpMethodEnum.POST, url);
    }

    public HttpMethodEnum getHttpMethod() {
        return httpMethod;
    }

    public String getUrl() {
        return url;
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
