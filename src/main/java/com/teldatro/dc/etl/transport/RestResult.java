/*
 * Status code, message and typed data of a call. The Builder sets the same three values in any
 * order.
 */
package com.teldatro.dc.etl.transport;

/**
 * @Description 请求结果：状态码、数据与消息
 **/
public class RestResult<T> {

    private int code;

    private String message;

    private T data;

    /**
     * The no-argument form leaves code 0 and message and data null.
     */
    public RestResult() {
    }

    public RestResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RestResult{code=" + code + ", message='" + message + "', data=" + data + '}';
    }

    /**
     * Fields not set keep their defaults: code 0, and msg and data null.
     */
    public static final class Builder<T> {

        private int code;

        private String msg;

        private T data;

        public Builder<T> withCode(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> withMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder<T> withData(T data) {
            this.data = data;
            return this;
        }

        public RestResult<T> build() {
            // msg becomes the result's message.
            return new RestResult<>(code, msg, data);
        }
    }
}
