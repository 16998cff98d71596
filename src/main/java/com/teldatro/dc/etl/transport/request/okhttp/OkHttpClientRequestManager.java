/*
 * Holds the one OkHttpClient shared by both request classes and runs requests on it. A request is
 * either queued, with the outcome routed to a Callback, or executed on the calling thread, with
 * the raw Response returned. getRequestClient builds the client lazily on first use with fixed
 * timeouts, retry on connection failure, a small idle pool and an interceptor. Both asyncCall and
 * syncCall go through it, so every request gets the same settings. generateHeaders copies a
 * Header's map into OkHttp Headers for the request builders.
 */
package com.teldatro.dc.etl.transport.request.okhttp;

import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.HttpRestResult;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.response.OkhttpClientHttpResponse;
import com.teldatro.dc.etl.transport.response.ResponseHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 统一管理OkHttp的Client
 **/
public class OkHttpClientRequestManager {
    /**
     * Built once by getRequestClient and then reused for every call.
     */
    private static OkHttpClient client = null;
    private static OkHttpClientRequestManager instance = null;

    private OkHttpClientRequestManager() {

    }

    public static OkHttpClientRequestManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientRequestManager();
        }
        return instance;
    }

    public static OkHttpClient getRequestClient() {
        if (client == null) {
            // The connect timeout is 10 s and the read and write timeouts are 30 s each; the pool
            // keeps at most 5 idle connections, each for 1 second.
            client = new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                    //读取超时
                    .readTimeout(30, TimeUnit.SECONDS)
                    //写超时
                    .writeTimeout(30, TimeUnit.SECONDS)
                    //是否自动重连
                    .retryOnConnectionFailure(true).connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                    .addInterceptor(chain -> {
                        // Every outgoing request gets Connection: close, which asks the server to
                        // close the connection after responding, so pooled connections are seldom
                        // reused.
                        Request.Builder builder = chain.request().newBuilder().addHeader("Connection", "close");
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * 异步请求
     *
     * @param request
     */
    protected static void asyncCall(Request request, Callback callback, ResponseHandler responseHandler) {
        Call call = getRequestClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures arrive here, such as timeouts or refused connections;
                // HTTP error statuses still go to onResponse and the handler.
                callback.onError(e);
            }

            @Override
            @SneakyThrows
            public void onResponse(Call call, Response response) throws IOException {
                RestResult restResult;
                try {
                    OkhttpClientHttpResponse okhttpResponse = new OkhttpClientHttpResponse(response);
                    HttpRestResult httpRestResult = responseHandler.handle(okhttpResponse);
                    restResult = RestResult.builder()
                            .withCode(httpRestResult.getCode())
                            .withData(httpRestResult.getData())
                            .withMsg(httpRestResult.getMessage()).build();
                } catch (Exception e) {
                    // Failures while wrapping or handling the response go to onError, and the
                    // return skips onReceive, so each response yields one of the two callbacks.
                    callback.onError(e);
                    return;
                }
                // Exceptions from the callback are rethrown on the OkHttp thread and never
                // reach onError.
                callback.onReceive(restResult);
            }
        });
    }

    /**
     * 同步请求
     *
     * @param request
     * @param callback
     * @return
     */
    @SneakyThrows
    protected static Response syncCall(Request request, Callback callback) {
        Call call = getRequestClient().newCall(request);
        try {
            // Blocks the caller until the response arrives. An IOException is passed on to the
            // caller unchanged, undeclared, through @SneakyThrows.
            return call.execute();
        } catch (Throwable throwable) {
           throw throwable;
        }
    }

    /**
     * 生产请求头Headers
     *
     * @return
     */
    public Headers generateHeaders(Header header) {
        Headers.Builder hdb = new Headers.Builder();
        // Uses add rather than set, so each map entry becomes its own header line.
        header.getHeader().entrySet().forEach(hd -> hdb.add(hd.getKey(), hd.getValue()));
        return hdb.build();
    }
}
