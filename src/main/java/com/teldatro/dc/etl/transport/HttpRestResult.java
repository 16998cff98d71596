/*
 * A RestResult that also keeps the response headers.
 */
package com.teldatro.dc.etl.transport;

/**
 * @Description 带响应头的请求结果
 **/
public class HttpRestResult<T> extends RestResult<T> {

    private final Header header;

    public HttpRestResult(Header header, int code, T data, String message) {
        // The arguments are reordered for the parent, which takes (code, message, data).
        super(code, message, data);
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }
}
