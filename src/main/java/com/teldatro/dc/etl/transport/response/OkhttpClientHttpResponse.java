/*
 * Adapts an OkHttp Response to HttpClientResponse, so the response handlers read status, headers
 * and body the same way.
 */
package com.teldatro.dc.etl.transport.response;

import com.teldatro.dc.etl.transport.Header;

import java.io.InputStream;

import okhttp3.Response;

/**
 * @Description OkHttp 响应的包装
 **/
public class OkhttpClientHttpResponse implements HttpClientResponse {

    private final Response response;

    public OkhttpClientHttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public Header getHeaders() {
        // Builds a new Header on each call. A header name that appears more than once keeps only
        // its last value.
        Header header = Header.newInstance();
        response.headers().forEach(pair -> header.addParam(pair.getFirst(), pair.getSecond()));
        return header;
    }

    @Override
    public InputStream getBody() {
        return response.body().byteStream();
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public String getStatusText() {
        return response.message();
    }

    @Override
    public void close() {
        // Closing the OkHttp response releases its body and connection.
        response.close();
    }
}
