/*
 * Request headers plus an arbitrary body object, where the body is null for GET.
 */
package com.teldatro.dc.etl.transport;

/**
 * @Description 请求实体：头信息与请求体
 **/
public class RequestHttpEntity {

    private final Header headers;

    private final Object body;

    public RequestHttpEntity(Header headers, Object body) {
        this.headers = headers;
        this.body = body;
    }

    public Header getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }
}
