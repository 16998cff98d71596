/*
 * Builds Response objects in two fixed shapes. Success sets code 0, isError false and the success
 * text in result. Error sets isError true and, unless a code or StorageErrorEnum is passed, code
 * 500 with the failure text. Each call creates a new Response, so a caller can change the returned
 * object freely. The overloads differ only in which of codename, result and data they fill.
 */
package com.teldatro.dc.storage.broker.response;

import com.teldatro.dc.storage.broker.model.enums.StorageErrorEnum;

import java.io.Serializable;

public class ResponseUtil implements Serializable {

    /**
     * Every success factory uses this code; error factories use DEFAULT_FAIL_CODE unless the
     * caller supplies a code or an enum.
     */
    public static final int DEFAULT_SUCCESS_CODE = 0;
    public static final int DEFAULT_FAIL_CODE = 500;

    public static <T> Response<T> success() {
        Response<T> result = new Response<>();
        result.setCode(DEFAULT_SUCCESS_CODE);
        result.setCodename("success");
        result.setResult("成功");
        result.setIsError(false);
        return result;
    }

    /**
     * The message goes into codename, not result, so result still holds the fixed success text and
     * data stays unset.
     */
    public static <T> Response<T> success(String msg) {
        Response<T> result = new Response<>();
        result.setCode(DEFAULT_SUCCESS_CODE);
        result.setCodename(msg);
        result.setIsError(false);
        result.setResult("成功");
        return result;
    }

    public static <T> Response<T> success(T data) {
        Response<T> result = new Response<>();
        result.setCode(DEFAULT_SUCCESS_CODE);
        result.setData(data);
        result.setCodename("success");
        result.setResult("成功");
        result.setIsError(false);
        return result;
    }

    public static <T> Response<T> error() {
        Response<T> result = new Response<>();
        result.setCode(DEFAULT_FAIL_CODE);
        result.setCodename("error");
        result.setResult("失败");
        result.setIsError(true);
        return result;
    }

    public static <T> Response<T> error(String msg) {
        Response<T> result = new Response<>();
        result.setCode(DEFAULT_FAIL_CODE);
        result.setCodename(msg);
        result.setResult("失败");
        result.setIsError(true);
        return result;
    }

    /**
     * The message fills both codename and result, so a reader of either field sees the same text.
     */
    public static <T> Response<T> error(Integer code, String msg) {
        Response<T> result = new Response<>();
        result.setCode(code);
        result.setCodename(msg);
        result.setResult(msg);
        result.setIsError(true);
        return result;
    }


    /**
     * Code, codename and result come from the enum's code, name and description; a null enum
     * throws a NullPointerException at the first getter.
     */
    public static <T> Response<T> error(StorageErrorEnum errorEnum) {
        Response<T> result = new Response<>();
        result.setCode(errorEnum.getCode());
        result.setCodename(errorEnum.getName());
        result.setResult(errorEnum.getDesc());
        result.setIsError(true);
        return result;
    }

    /**
     * Works like the enum-only form, but the given text replaces the enum description in result.
     */
    public static <T> Response<T> error(StorageErrorEnum errorEnum, String text) {
        Response<T> result = new Response<>();
        result.setCode(errorEnum.getCode());
        result.setCodename(errorEnum.getName());
        result.setResult(text);
        result.setIsError(true);
        return result;
    }

    /**
     * This overload is not generic: it fixes the type to Response<String> so that a string payload
     * can travel with the error.
     */
    public static  Response<String> error(Integer code, String msg, String data) {
        Response<String> result = new Response<>();
        result.setCode(code);
        result.setCodename(msg);
        result.setData(data);
        result.setResult(msg);
        result.setIsError(true);
        return result;
    }


}
