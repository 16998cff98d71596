package com.teldatro.dc.etl.transport;

/**
 * @Description 异步回调处理
 **/
public interface Callback<T> {

    /**
     * 异步请求成功处理结果
     * @param result
     */
    void onReceive(RestResult<T> result);

    /**
     * 异步请求失败处理异常
     * @param throwable
     */
    void onError(Throwable throwable);

    /**
     * 请求取消
     */
    void onCancel();
}
