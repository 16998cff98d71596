/*
 * Template for turning an HTTP response into an HttpRestResult. handle passes only status 200 to
 * the subclass's convertResult with the type set through setResponseType. Any other status,
 * including other 2xx codes, gives null data and the body text as the message. The response is
 * closed in every case.
 */
package com.teldatro.dc.etl.transport.response;

import com.teldatro.dc.etl.transport.HttpRestResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * @Description 响应处理模板：200 时转换响应体，其他状态码时把响应体作为消息返回；处理后关闭响应
 **/
public abstract class AbstractResponseHandler<T> implements ResponseHandler<T> {

    private Type responseType;

    @Override
    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public final HttpRestResult<T> handle(HttpClientResponse response) throws Exception {
        try {
            // Only 200 counts as success here, so 201 or 204 also take the error path.
            if (HttpURLConnection.HTTP_OK != response.getStatusCode()) {
                return new HttpRestResult<>(response.getHeaders(), response.getStatusCode(), null, bodyText(response));
            }
            return convertResult(response, responseType);
        } finally {
            // Runs after the body has been read in either branch, so subclasses must finish
            // reading inside convertResult.
            response.close();
        }
    }

    /**
     * Reads the whole body into memory as UTF-8 and closes the stream.
     */
    protected static String bodyText(HttpClientResponse response) throws IOException {
        try (InputStream body = response.getBody()) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 转换 200 响应的响应体
     */
    public abstract HttpRestResult<T> convertResult(HttpClientResponse response, Type responseType) throws Exception;
}
