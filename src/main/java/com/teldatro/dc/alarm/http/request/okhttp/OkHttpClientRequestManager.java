/*
 * Holds the single OkHttp client that both request classes send through, and turns their header
 * maps into OkHttp headers. asyncCall queues a request and later reports back through the caller's
 * callback, with either the I/O failure or the handler's converted response. syncCall blocks and
 * returns the raw response for the caller to convert.
 */
package com.teldatro.dc.alarm.http.request.okhttp;

import com.teldatro.dc.alarm.http.Callback;
import com.teldatro.dc.alarm.http.Header;
import com.teldatro.dc.alarm.http.HttpRestResult;
import com.teldatro.dc.alarm.http.RestResult;
import com.teldatro.dc.alarm.http.response.OkhttpClientHttpResponse;
import com.teldatro.dc.alarm.http.response.ResponseHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientRequestManager {

    // 请求客户端
    private static OkHttpClient client = null;
    // 引用对象
    private static OkHttpClientRequestManager instance = null;

    private OkHttpClientRequestManager(){

    }
    public static OkHttpClientRequestManager getInstance(){
        if(instance == null){
            instance = new OkHttpClientRequestManager();
        }
        return instance;
    }

    /**
     * Built on first use and then reused, so every request shares one connection pool. Connecting
     * may take up to 10 seconds, each read or write may wait up to 30 seconds, and a failed
     * connection is retried.
     */
    public static OkHttpClient getRequestClient(){
        if(client == null){
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .writeTimeout(30,TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * 请求发起的信息
     * @param request
     * @param callback
     * @param responseHandler
     */
    protected static void asyncCall(Request request,Callback callback,ResponseHandler responseHandler ){
        // enqueue returns at once; OkHttp later calls either onFailure or onResponse on its own
        // dispatcher thread.
        Call call = getRequestClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation reach the caller here, and no
                // result is built.
                callback.onError(e);
            }

            @SneakyThrows
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Wrapping the response lets the handler read the status, headers and body through
                // the common HttpClientResponse view.
                OkhttpClientHttpResponse okhttpResponse = new OkhttpClientHttpResponse(response);
                // An exception thrown by the handler is passed to onError as an IOException.
                HttpRestResult httpRestResult;
                try {
                    httpRestResult = responseHandler.handle(okhttpResponse);
                } catch (Exception e) {
                    callback.onError(new IOException(e));
                    return;
                }
                // The code is set to the HTTP status of the response. Only the handler's data is
                // carried over.
                RestResult restResult = RestResult.builder()
                        .withCode(response.code())
                        .withData(httpRestResult.getData())
                        .build();
                callback.onReceive(restResult);
            }
        });
    }

    @SneakyThrows
    protected static Response syncCall(Request request, Callback callback){
        Call call = getRequestClient().newCall(request);
        // Blocks the calling thread until the response arrives or the client's timeouts expire.
        // @SneakyThrows lets the IOException propagate without a throws clause.
        return call.execute();
    }

    public Headers generateHeaders(Header header){
        Headers.Builder hdb = new Headers.Builder();
        // Each map entry becomes one header; since map keys are unique, each name is added once.
        header.getHeader().entrySet().forEach(hd-> hdb.add(hd.getKey(),hd.getValue()));
        return hdb.build();
    }
}
