/*
 * Result of one HTTP request as plain settable fields; success is judged from the status code
 * alone.
 */
package com.teldatro.dc.common.http;

import java.io.InputStream;

/**
 * 一次http请求的返回：状态码、返回体，失败时还有错误内容
 */
public class ResponseHttpClient {

    private String url;

    private int statusCode;

    private InputStream content;

    private String errorResponseStr;

    /**
     * Any 2xx status is a success.
     */
    public boolean success() {
        // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, 302 gives 3 and fails,
        // and an unset code stays 0 and fails.
        return statusCode / 100 == 2;
    }

    public void setUrl(String url) {
        this.url = url;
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
