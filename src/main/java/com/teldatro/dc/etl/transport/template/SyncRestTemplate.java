/*
 * Blocking request template offering GET and POST. Both go through one execute path that builds
 * the uri and entity, picks the response handler and returns the client's result.
 */
package com.teldatro.dc.etl.transport.template;

import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RequestHttpEntity;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.request.SyncHttpClientRequest;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

/**
 * @Description 同步请求模板，请求失败时抛出原异常
 **/
public class SyncRestTemplate extends BaseRestTemplate {

    private final SyncHttpClientRequest requestClient;

    public SyncRestTemplate(SyncHttpClientRequest requestClient) {
        this.requestClient = requestClient;
    }

    public <T> RestResult<T> get(String url, Header header, Query query, Type responseType) {
        return execute(url, "GET", header, query, null, responseType);
    }

    public <T> RestResult<T> post(String url, Header header, Query query, Object body, Type responseType) {
        return execute(url, "POST", header, query, body, responseType);
    }

    @SneakyThrows
    @SuppressWarnings("unchecked")
    private <T> RestResult<T> execute(String url, String method, Header header, Query query, Object body, Type responseType) {
        // The callback is null because the result is returned directly.
        return requestClient.execute(buildUri(url, query), method, new RequestHttpEntity(header, body),
                selectResponseHandler(responseType), null);
    }
}
