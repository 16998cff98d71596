/*
 * Generic response envelope that the Feign clients return and that static factories build. Success
 * variants keep code 0 and codename SUCCESS from the constructor, and optionally attach data and a
 * trace id. Error variants set isError, the numeric code and a result message. They also set a
 * codename that joins a label and that message with a comma. One error overload can localize both
 * parts through a Spring MessageSource.
 */
package com.teldatro.dc.teldatro.open.platform.api.rest;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import org.springframework.context.MessageSource;

public class RestResponse<T> implements Serializable {
    private static final long serialVersionUID = -7466094708162635482L;
    /**
     * Stays 0 on success. On error it is copied from the caller or from the enum.
     */
    public int code;
    public String codename;
    public String result;
    public boolean isError;
    public T data;
    public String traceId;

    /**
     * The defaults describe success, so a bare or deserialized instance reads as a success until
     * an error factory overwrites these fields.
     */
    public RestResponse() {
        this.code = 0;
        this.codename = "SUCCESS";
        this.result = "成功";
        this.isError = false;
    }

    /**
     * Example: error(1, "A", "B", t) yields result "B", codename "A,B" and traceId t. String.join
     * turns a null codename into the text "null".
     */
    public static <T> RestResponse<T> error(Integer code, String codename, String result, String traceId) {
        RestResponse<T> response = new RestResponse();
        response.code = code;
        response.isError = true;
        response.result = result;
        response.codename = String.join(",", codename, result);
        response.traceId = traceId;
        return response;
    }

    /**
     * Same as the four-argument form, but the trace id stays null.
     */
    public static <T> RestResponse<T> error(Integer code, String codename, String result) {
        RestResponse<T> response = new RestResponse();
        response.code = code;
        response.isError = true;
        response.result = result;
        response.codename = String.join(",", codename, result);
        return response;
    }

    /**
     * Uses the default failure text as the result, so the codename becomes the given codename, a
     * comma, then that text.
     */
    public static <T> RestResponse<T> error(Integer code, String codename) {
        return error(code, codename, "失败");
    }

    /**
     * Uses desc, never i18nKey, so the output is not localized. For example, NO_LOGIN_ERROR gives
     * code 999001 and a codename that repeats desc followed by the failure text.
     */
    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum) {
        return error(restCommonEnum.code, restCommonEnum.desc);
    }

    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum, String msg) {
        return error(restCommonEnum.code, restCommonEnum.desc, msg);
    }

    /**
     * Localizes only when both locale and messageSource are non-null. Otherwise it behaves like
     * error(enum, msg) with the trace id added.
     */
    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum, String msg, Locale locale, MessageSource messageSource, String traceId) {
        RestResponse<T> response = new RestResponse();
        response.code = restCommonEnum.code;
        response.isError = true;
        if (Objects.isNull(messageSource) || Objects.isNull(locale)) {
            response.result = msg;
            response.codename = String.join(",", restCommonEnum.desc, msg);
        } else {
            // "{key}" is resolved as an i18n message key
            if (msg.startsWith("{") && msg.endsWith("}")) {
                // Every brace is removed, not just the outer pair. For example, "{error.x}"
                // becomes the key error.x, and the resolved text then fills both result and
                // codename.
                String string = msg.replace("{", "");
                msg = string.replace("}", "");
                // MessageSource.getMessage without a default message throws NoSuchMessageException
                // when the key has no entry for the locale.
                msg = messageSource.getMessage(msg, null, locale);
                response.result = msg;
            } else {
                response.result = msg;
            }
            // The enum's i18nKey must also resolve for this locale, or this call throws as well.
            response.codename = String.join(",", messageSource.getMessage(restCommonEnum.i18nKey, null, locale), msg);
        }
        response.traceId = traceId;
        return response;
    }

    /**
     * Code and codename keep the constructor defaults of 0 and SUCCESS.
     */
    public static <T> RestResponse<T> success() {
        RestResponse<T> response = new RestResponse();
        response.isError = false;
        response.result = "成功";
        response.data = null;
        return response;
    }

    /**
     * A String argument selects this overload rather than success(T data), because it is the more
     * specific match. A String payload therefore needs success(data, traceId).
     */
    public static <T> RestResponse<T> success(String traceId) {
        RestResponse<T> response = new RestResponse();
        response.isError = false;
        response.result = "成功";
        response.data = null;
        response.traceId = traceId;
        return response;
    }

    /**
     * Example: success(list) returns code 0, isError false and data set to the same list
     * reference.
     */
    public static <T> RestResponse<T> success(T data) {
        RestResponse<T> response = new RestResponse();
        response.isError = false;
        response.result = "成功";
        response.data = data;
        return response;
    }

    public static <T> RestResponse<T> success(T data, String traceId) {
        RestResponse<T> response = new RestResponse();
        response.isError = false;
        response.result = "成功";
        response.data = data;
        response.traceId = traceId;
        return response;
    }


    /**
     * The getters mirror the public fields for bean-style serializers and readers.
     */
    public int getCode() {
        return code;
    }

    public String getCodename() {
        return codename;
    }

    public String getResult() {
        return result;
    }

    public boolean isError() {
        return isError;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }
}
