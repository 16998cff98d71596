/*
 * Wraps each reply in a status envelope made of a numeric code, a code name, message text, an
 * error flag and a payload. The static factories build either the success form, which keeps the
 * default code 0 and name, or the error form, which sets the flag and overrides the code and the
 * name.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.common.RestCommon;

import java.io.Serializable;

public class RestResponse<T> implements Serializable {

    private static final long serialVersionUID = -7466094708162635482L;

    public int code = 0;

    public String codename = "SUCCESS";

    public String result = "成功";

    public boolean isError = false;

    public T data;

    public RestResponse() {

    }

    /**
     * The Integer code is unboxed into the int field, so it must be non-null.
     */
    public static RestResponse error(Integer code, String codename, String result) {
        RestResponse restResponse = new RestResponse();
        restResponse.code = code;
        restResponse.isError = true;
        restResponse.codename = codename;
        restResponse.result = result;
        return restResponse;
    }

    public static RestResponse error(Integer code, String codename) {
        return RestResponse.error(code, codename, "失败");
    }


    /**
     * The enum's desc becomes the codename, and the message falls back to the default failure
     * text.
     */
    public static RestResponse error(RestCommon.RestCommonEnum restCommonEnum) {
        return RestResponse.error(restCommonEnum.code, restCommonEnum.desc);
    }

    public static RestResponse error(RestCommon.RestCommonEnum restCommonEnum, String msg) {
        return RestResponse.error(restCommonEnum.code, restCommonEnum.desc, msg);
    }

    public static RestResponse success() {
        RestResponse restResponse = new RestResponse();
        restResponse.isError = false;
        restResponse.result = "成功";
        // Uses an empty string rather than null, so this form always carries a payload.
        restResponse.data = "";
        return restResponse;
    }

    public static <T> RestResponse success(T data) {
        RestResponse<T> restResponse = new RestResponse<T>();
        restResponse.isError = false;
        restResponse.result = "成功";
        restResponse.data = data;
        return restResponse;
    }

    public int getCode() {
        return code;
    }

    public String getCodename() {
        return codename;
    }

    public String getResult() {
        return result;
    }

    public boolean getIsError() {
        return isError;
    }

    public T getData() {
        return data;
    }
}
