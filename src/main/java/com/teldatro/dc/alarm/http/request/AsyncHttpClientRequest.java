package com.teldatro.dc.alarm.http.request;

import com.teldatro.dc.alarm.http.Callback;
import com.teldatro.dc.alarm.http.RequestHttpEntity;
import com.teldatro.dc.alarm.http.response.ResponseHandler;

import java.io.Closeable;
import java.net.URI;

/**
 * 异步接口的定义
 *
 */
public interface AsyncHttpClientRequest extends Closeable {

	/**
	 * 执行 HTTP 的请求动作
	 *
	 * @param uri
	 * @param httpMethod
	 * @param requestHttpEntity
	 * @param responseHandler
	 * @param callback
	 * @throws Exception
	 */
	<T> void execute(
			URI uri,
			String httpMethod,
			RequestHttpEntity requestHttpEntity,
			final ResponseHandler<T> responseHandler,
			final Callback<T> callback) throws Exception;

}
