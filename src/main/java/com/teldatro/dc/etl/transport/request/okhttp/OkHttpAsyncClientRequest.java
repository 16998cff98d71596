/*
 * Sends GET and POST requests asynchronously through the shared OkHttp client and delivers the
 * results to a Callback instead of returning them. execute picks a builder by the upper-case
 * method name. Both builders turn the entity's headers into OkHttp headers and hand the request to
 * OkHttpClientRequestManager.asyncCall. That call wraps the response, runs the ResponseHandler and
 * calls onReceive or onError on an OkHttp thread, so execute returns as soon as the call is
 * queued. A single instance is created in a static initializer and reached through getInstance.
 */
package com.teldatro.dc.etl.transport.request.okhttp;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.RequestHttpEntity;
import com.teldatro.dc.etl.transport.request.AsyncHttpClientRequest;
import com.teldatro.dc.etl.transport.response.ResponseHandler;

import java.io.IOException;
import java.net.URI;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpAsyncClientRequest implements AsyncHttpClientRequest {
    /**
     * Assigned when the class loads, so getInstance never returns null.
     */
    private static OkHttpAsyncClientRequest clientRequest = null;

    static {
        if (clientRequest == null) {
            clientRequest = new OkHttpAsyncClientRequest();
        }
    }

    public static OkHttpAsyncClientRequest getInstance() {
        return clientRequest;
    }

    @Override
    public <T> void execute(URI uri, String httpMethod, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) throws Exception {
        // Matching is case-sensitive: lower-case names or any method other than GET and POST match
        // no case, send nothing and never reach the callback.
        switch (httpMethod) {
            case "GET":
                get(uri, requestHttpEntity, responseHandler, callback);
                break;
            case "POST":
                post(uri, requestHttpEntity, responseHandler, callback);
                break;
        }
    }

    /**
     * get请求
     */
    @SneakyThrows
    private <T> void get(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) {
        // The URI is passed to OkHttp as is, so encoded characters in the query
        // reach the builder still encoded.
        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders())).build();
        OkHttpClientRequestManager.asyncCall(request, callback, responseHandler);
    }

    /**
     * post 请求
     * @param uri
     * @param requestHttpEntity
     * @param responseHandler
     * @param callback
     * @param <T>
     */
    @SneakyThrows
    private <T> void post(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) {
        // The content type is fixed to JSON whatever Content-Type the entity's headers carry,
        // unlike the synchronous post, and the body text comes from fastjson.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders()))
                .post(RequestBody.create(mediaType, JSON.toJSONString(requestHttpEntity.getBody())))
                .build();
        OkHttpClientRequestManager.asyncCall(request, callback, responseHandler);
    }

    /**
     * Nothing is released here, because the OkHttp client is a static held by
     * OkHttpClientRequestManager.
     */
    @Override
    public void close() throws IOException {
        // ignore
    }
}
