/*
 * Sends GET and POST requests without blocking, through one shared instance. execute picks a
 * builder by method name, and the builder turns the URI, the headers and, for POST, a JSON body
 * into an OkHttp request. OkHttpClientRequestManager then queues it on its shared client, so the
 * callback runs later on a thread OkHttp owns.
 */
package com.teldatro.dc.alarm.http.request.okhttp;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.alarm.http.Callback;
import com.teldatro.dc.alarm.http.RequestHttpEntity;
import com.teldatro.dc.alarm.http.request.AsyncHttpClientRequest;
import com.teldatro.dc.alarm.http.response.ResponseHandler;

import java.io.IOException;
import java.net.URI;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpAsyncClientRequest implements AsyncHttpClientRequest {


    /**
     * Set once by the static block when the class is initialized, so getInstance returns the same
     * object to every caller.
     */
    private static OkHttpAsyncClientRequest clientRequest = null;

    static{
        clientRequest = null;
        if(clientRequest == null){
            clientRequest = new OkHttpAsyncClientRequest();
        }
    }

    public static OkHttpAsyncClientRequest getInstance(){
        return clientRequest;
    }
    @Override
    public <T> void execute(URI uri, String httpMethod, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) throws Exception {
        // Matching is exact and case-sensitive: a method such as "get" or "PUT" matches no case,
        // so nothing is sent and the callback is never called. A null method throws
        // NullPointerException from the string switch.
        switch (httpMethod)
        {
            case "GET":{
                get(uri,requestHttpEntity,responseHandler,callback);
                break;
            }
            case "POST":{
                post(uri,requestHttpEntity,responseHandler,callback);
                break;
            }
        }
    }

    @SneakyThrows
    private  <T> void get(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler,Callback<T> callback){

        // The URI string is handed to OkHttp as it is, so percent-escapes such as
        // %20 reach the builder still encoded.
        Request request =
                new Request.Builder().url(uri.toString())
                        .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders()))
                        .build();

        OkHttpClientRequestManager.asyncCall(request,callback,responseHandler);
    }


    @SneakyThrows
    private  <T> void post(URI uri, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler,Callback<T> callback){

        // The body is the entity's body serialized to JSON by fastjson and sent as UTF-8 under
        // this content type.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

        Request request = new Request.Builder().url(uri.toString())
                .headers(OkHttpClientRequestManager.getInstance().generateHeaders(requestHttpEntity.getHeaders()))
                .post(RequestBody.create(mediaType,JSON.toJSONString(requestHttpEntity.getBody())))
                .build();

        OkHttpClientRequestManager.asyncCall(request,callback,responseHandler);
    }



    /**
     * Closing releases nothing, so the shared OkHttp client stays usable afterwards.
     */
    @Override
    public void close() throws IOException {

    }
}
