/*
 * Plain mutable holder for the URL, headers and body of one callback request, each null until its
 * setter is called. Headers and body are stored as given, not copied.
 */
package com.teldatro.dc.storage.broker.entity;

import java.util.Map;

/**
 * 回调请求：body 以 JSON 发送到 url
 */
public class CallbackSendParams {

    private String url;

    private Map<String, String> headers;

    private Object body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
