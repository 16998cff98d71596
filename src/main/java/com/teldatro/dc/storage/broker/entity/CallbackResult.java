/*
 * Plain mutable holder with a getter and setter for each of its three fields. Error starts as
 * false, and message and custResult start as null until they are set.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.model.result.CustResult;

/**
 * 回调给调用方的内容：是否出错、错误信息，成功时为文件结果
 */
public class CallbackResult {

    private boolean error;

    private String message;

    private CustResult custResult;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CustResult getCustResult() {
        return custResult;
    }

    public void setCustResult(CustResult custResult) {
        this.custResult = custResult;
    }
}
