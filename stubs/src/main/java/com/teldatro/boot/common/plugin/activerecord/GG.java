package com.teldatro.boot.common.plugin.activerecord;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: the reply envelope
 * that controllers and services return. Built by {@link com.teldatro.boot.common.code.support.ApiCodeResult}.
 */
public class GG<T> {

    private int code;

    private String codename;

    private String result;

    private boolean isError;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
