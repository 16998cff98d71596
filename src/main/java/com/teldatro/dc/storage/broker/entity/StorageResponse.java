/*
 * Response envelope matched to a request by id, with a status byte, a result object, and error
 * message and stack strings. Status starts at OK (0); the constants 30 to 34 mark the failure
 * kinds.
 */
package com.teldatro.dc.storage.broker.entity;

/**
 * 响应数据结构体
 **/
public class StorageResponse {
    private long mId = 0;
    private byte mStatus = 0;
    private Object mResult;
    private String mErrorMsg;
    private String mErrorStack;

    public static final byte OK = 0;
    /**
     * 执行failed
     */
    public static final byte LOWER_EXECUTE_ERROR = 30;

    /**
     * 执行failed
     */
    public static final byte LOWER_METHOD_ERROR = 31;

    /**
     * 上层方法超时
     */
    public static final byte UPPER_TIMEOUT = 32;
    /**
     * 下层方法超时
     */
    public static final byte LOWER_TIMEOUT = 33;
    /**
     * 客户端其他异常
     */
    public static final byte CLIENT_ERROR = 34;

    /**
     * The only constructor needs the id; result and both error strings start null.
     */
    public StorageResponse(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public byte getStatus() {
        return mStatus;
    }

    public void setStatus(byte status) {
        mStatus = status;
    }

    public Object getResult() {
        return mResult;
    }

    public void setResult(Object result) {
        mResult = result;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorStack() {
        return mErrorStack;
    }

    /**
     * The parameter named result sets the error stack, not mResult.
     */
    public void setErrorStack(String result) {
        mErrorStack = result;
    }
}
