/*
 * Sends GET and POST requests on the caller's thread and returns the handler's converted result.
 * execute dispatches on the method name, and the builder makes an OkHttp request from the URI, the
 * headers and, for POST, a JSON body. OkHttpClientRequestManager runs the request on the shared
 * client, and the response, wrapped as an HttpClientResponse, goes to the handler.
 */
package com.teldatro.dc.alarm.http.request.okhttp;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.alarm.http.Callback;
import com.teldatro.dc.alarm.http.RequestHttpEntity;
import com.teldatro.dc.alarm.http.RestResult;
import com.teldatro.dc.alarm.http.request.SyncHttpClientRequest;
import com.teldatro.dc.alarm.http.response.HttpClientResponse;
import com.teldatro.dc.alarm.http.response.OkhttpClientHttpResponse;
import com.teldatro.dc.alarm.http.response.ResponseHandler;

import java.io.IOException;
import java.net.URI;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpSyncClientRequest implements SyncHttpClientRequest {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static OkHttpSyncClientRequest clientRequest = null;

    public static OkHttpSyncClientRequest getInstance(){
        if(clientRequest == null){
            clientRequest = new OkHttpSyncClientRequest();
        }
        return clientRequest;
    }

    @Override
    public <T> RestResult execute(URI uri, String httpMethod, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) throws Exception {
        // Only the exact strings "GET" and "POST" send anything. Any other method returns null
        // without sending a request, and a null method throws NullPointerException.
        switch (httpMethod)
        {
            case "GET":{
               return get(uri,requestHttpEntity,responseHandler,callback);
            }
            case "POST":{
                return post(uri,requestHttpEntity,responseHandler,callback);
            }
        }
        return null;
    }

    @SneakyThrows
    private  <T> RestResult<T> get(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback){

        // The URI is used as given, with its encoding kept.
        Request request =
                new Request.Builder().url(uri.toString())
                        .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders()))
                        .build();

        // Network and timeout failures from the blocking call leave this method unchecked because
        // of @SneakyThrows, before the handler runs.
        Response response = OkHttpClientRequestManager.syncCall(request,callback);
        HttpClientResponse clientResponse = new OkhttpClientHttpResponse(response);
        // The result is the handler's HttpRestResult as-is, so it keeps the real HTTP status code.
        return responseHandler.handle(clientResponse);
    }


    @SneakyThrows
    private  <T> RestResult post(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback){

        // Uses the same JSON content type and fastjson body as the asynchronous POST, so both
        // paths send the same request for the same entity.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders()))
                .post(RequestBody.create(mediaType,JSON.toJSONString(requestHttpEntity.getBody())))
                .build();

        Response response = OkHttpClientRequestManager.syncCall(request,callback);

        HttpClientResponse clientResponse = new OkhttpClientHttpResponse(response);
        return responseHandler.handle(clientResponse);
    }

    /**
     * Nothing is released here; the shared client outlives this object.
     */
    @Override
    public void close() throws IOException {

    }
}
