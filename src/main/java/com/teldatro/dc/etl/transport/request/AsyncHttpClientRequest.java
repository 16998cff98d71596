package com.teldatro.dc.etl.transport.request;

import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.RequestHttpEntity;
import com.teldatro.dc.etl.transport.response.ResponseHandler;

import java.io.Closeable;
import java.net.URI;

/**
 * @Description 异步请求实现类
 **/
public interface AsyncHttpClientRequest extends Closeable {

    /**
     * 异步实现
     * @param url
     * @param httpMethod
     * @param requestHttpEntity
     * @param responseHandler
     * @param <T>
     * @throws Exception
     */
    <T> void execute(URI url, String httpMethod, RequestHttpEntity requestHttpEntity, ResponseHandler<T> responseHandler, Callback<T> callback) throws Exception;

}
