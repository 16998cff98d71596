/*
 * Sends GET, POST and DELETE requests on the caller's thread through the shared OkHttp client and
 * returns the ResponseHandler's RestResult. execute dispatches on the upper-case method name. Each
 * builder converts the entity's headers, calls OkHttpClientRequestManager.syncCall, wraps the
 * Response in OkhttpClientHttpResponse and passes it to the handler, so the result's content
 * depends on that handler. Failures from the network or the handler propagate out of execute.
 */
package com.teldatro.dc.etl.transport.request.okhttp;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.RequestHttpEntity;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.request.SyncHttpClientRequest;
import com.teldatro.dc.etl.transport.response.HttpClientResponse;
import com.teldatro.dc.etl.transport.response.OkhttpClientHttpResponse;
import com.teldatro.dc.etl.transport.response.ResponseHandler;

import java.io.IOException;
import java.net.URI;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class OkHttpSyncClientRequest implements SyncHttpClientRequest {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static OkHttpSyncClientRequest clientRequest = null;

    public static OkHttpSyncClientRequest getInstance() {
        if (clientRequest == null) {
            clientRequest = new OkHttpSyncClientRequest();
        }
        return clientRequest;
    }

    @Override
    public <T> RestResult execute(URI uri, String httpMethod, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) throws Exception {
        // Matching is case-sensitive; any other method, including PUT or lower-case names, returns
        // null without sending anything.
        switch (httpMethod) {
            case "GET":
                return get(uri, requestHttpEntity, responseHandler, callback);
            case "POST":
                return post(uri, requestHttpEntity, responseHandler, callback);
            case "DELETE":
                return delete(uri, requestHttpEntity, responseHandler, callback);
            default:
                return null;
        }
    }

    /**
     * get请求
     *
     * @return
     */
    @SneakyThrows
    private <T> RestResult<T> get(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) {
        // get and delete call requestHttpEntity.getHeaders() without a null check, so callers must
        // pass an entity; only post handles a null entity.
        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders())).build();
        Response response = OkHttpClientRequestManager.syncCall(request, callback);
        HttpClientResponse clientResponse = new OkhttpClientHttpResponse(response);
        return responseHandler.handle(clientResponse);
    }

    /**
     * post 请求
     *
     * @param uri
     * @param requestHttpEntity
     * @param responseHandler
     * @param callback
     * @param <T>
     */
    @SneakyThrows
    private <T> RestResult post(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) {
        // JSON is the default content type. A non-empty Content-Type entry in the entity's headers
        // replaces it: for example, text/plain gives a text/plain body, though the body text still
        // comes from JSON.toJSONString.
        String contentType = "application/json;charset=UTF-8";
        Header header = Header.newInstance();
        // Used together with the empty Header when requestHttpEntity is null, so the POST is still
        // sent with a body serialized from this object.
        Object body = new Object();
        if (requestHttpEntity != null && requestHttpEntity.getHeaders() != null && !requestHttpEntity.getHeaders().getHeader().isEmpty()
                && StringUtils.isNotEmpty(requestHttpEntity.getHeaders().getHeader().get("Content-Type"))) {
            contentType = requestHttpEntity.getHeaders().getHeader().get("Content-Type");
        }
        if (requestHttpEntity != null) {
            header = requestHttpEntity.getHeaders();
            body = requestHttpEntity.getBody();
        }
        // The media type comes from the chosen Content-Type string, and the headers built on the
        // next line may carry that same Content-Type as well.
        MediaType mediaType = MediaType.parse(contentType);
        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(header))
                .post(RequestBody.create(mediaType, JSON.toJSONString(body)))
                .build();
        Response response = OkHttpClientRequestManager.syncCall(request, callback);
        HttpClientResponse clientResponse = new OkhttpClientHttpResponse(response);
        return responseHandler.handle(clientResponse);
    }


    /**
     * Builds and sends a DELETE request.
     */
    @SneakyThrows
    private <T> RestResult<T> delete(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) {
        // OkHttp's no-argument delete() sends the request with an empty body, and any body held in
        // the entity is not sent.
        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders())).delete().build();
        Response response = OkHttpClientRequestManager.syncCall(request, callback);
        HttpClientResponse clientResponse = new OkhttpClientHttpResponse(response);
        return responseHandler.handle(clientResponse);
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
