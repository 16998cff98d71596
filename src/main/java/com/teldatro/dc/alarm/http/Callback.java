package com.teldatro.dc.alarm.http;

/**
 * 异步请求回调
 *
 */
public interface Callback<T> {

	/**
	 * 回调触发
	 */
	void onReceive(RestResult<T> result);

	/**
	 * 错误回调
	 */
	void onError(Throwable throwable);

	/**
	 * 请求不会再执行回调了
	 */
	void onCancel();

}
