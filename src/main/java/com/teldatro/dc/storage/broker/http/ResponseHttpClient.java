/*
 * Mutable holder filled through setters with the URL, the status, the body stream and the error
 * text.
 */
package com.teldatro.dc.storage.broker.http;

import java.io.InputStream;

/**
 * 一次 HTTP 请求的应答；2xx 为成功，失败时保留应答正文
 */
public class ResponseHttpClient {

    private String url;

    private int statusCode;

    private InputStream content;

    /**
     * Null unless set; nothing in this class fills it on failure.
     */
    private String errorResponseStr;

    /**
     * True only for 200 through 299: 204 gives true, while 302, 404 and an unset status of 0 give
     * false.
     */
    public boolean success() {
        return statusCode >= 200 && statusCode < 300;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public String getErrorResponseStr() {
        return errorResponseStr;
    }

    public void setErrorResponseStr(String errorResponseStr) {
        this.errorResponseStr = errorResponseStr;
    }
}
