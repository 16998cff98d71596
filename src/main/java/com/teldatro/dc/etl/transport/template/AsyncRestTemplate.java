/*
 * GET template whose result and errors reach the caller only through the callback.
 */
package com.teldatro.dc.etl.transport.template;

import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RequestHttpEntity;
import com.teldatro.dc.etl.transport.request.AsyncHttpClientRequest;

import java.lang.reflect.Type;

/**
 * @Description 异步请求模板，结果与异常都交给回调
 **/
public class AsyncRestTemplate extends BaseRestTemplate {

    private final AsyncHttpClientRequest requestClient;

    public AsyncRestTemplate(AsyncHttpClientRequest requestClient) {
        this.requestClient = requestClient;
    }

    public <T> void get(String url, Header header, Query query, Type responseType, Callback<T> callback) {
        // Exceptions thrown while building the uri or handing the request to the client, for
        // example a malformed url, go to callback.onError and are not thrown to the caller.
        try {
            requestClient.execute(buildUri(url, query), "GET", new RequestHttpEntity(header, null),
                    BaseRestTemplate.<T>selectResponseHandler(responseType), callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
