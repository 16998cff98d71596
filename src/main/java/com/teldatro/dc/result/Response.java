/*
 * A generic carrier of one payload of type T, read and set through getData and setData.
 */
package com.teldatro.dc.result;

/**
 * 远程服务的返回体，数据在data中
 */
public class Response<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
