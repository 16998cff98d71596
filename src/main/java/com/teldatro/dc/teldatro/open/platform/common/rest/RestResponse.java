/*
 * Generic envelope for REST replies: status code, code description, user-facing result text, error
 * flag, payload and trace id. Field defaults describe success (code 0, SUCCESS, 成功), so success
 * factories only set data and trace id. Error factories set code, isError and result, and build
 * codename by joining a description with the result text, either from raw values, from a
 * RestCommonEnum, or localized through a Spring MessageSource.
 */
package com.teldatro.dc.teldatro.open.platform.common.rest;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import org.springframework.context.MessageSource;

public class RestResponse<T> implements Serializable {
    private static final long serialVersionUID = -7466094708162635482L;
    /** 返回码 */
    public int code = 0;
    /** 描述 */
    public String codename = "SUCCESS";
    /** 描述 */
    public String result = "成功";

    public boolean isError = false;
    /** 真实数据 */
    public T data;

    public String traceId;

    /**
     * 失败信息
     *
     * @param code 错误码
     * @param codename 错误码描述 datainsight,error
     * @param result 给用户信息
     * @param traceId 请求ID,错误日志搜索标记
     * @return
     */
    public static <T> RestResponse<T> error(Integer code, String codename,String result, String traceId) {
        // Example: error(302111, "手机号格式错误", "bad", "t1") gives result "bad" and codename
        // "手机号格式错误,bad"; a null code fails on unboxing into the int field.
        RestResponse<T> r = new RestResponse<T>();
        r.code = code;
        r.isError = true;
        r.result = result;
        r.codename = String.join(",", codename, result);
        r.traceId = traceId;
        return r;
    }

    public static <T> RestResponse<T> error(Integer code, String codename,String result) {
        RestResponse<T> r = new RestResponse<T>();
        r.code = code;
        r.isError = true;
        r.result = result;
        r.codename = String.join(",", codename, result);
        return r;
    }

    public static <T> RestResponse<T> error(Integer code, String codename) {
        return error(code, codename, "失败");
    }

    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum) {
        // Result text becomes the fixed "失败", so error(PHONE_FORMAT_ERROR) yields code 302111 and
        // codename "手机号格式错误,失败".
        return error(restCommonEnum.code, restCommonEnum.desc);
    }
    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum, String msg) {
        return error(restCommonEnum.code, restCommonEnum.desc, msg);
    }
    public static <T> RestResponse<T> error(RestCommon.RestCommonEnum restCommonEnum, String msg, Locale locale, MessageSource messageSource, String traceId) {
        RestResponse<T> r = new RestResponse<T>();
        r.code = restCommonEnum.code;
        r.isError = true;
        //消息国际化处理，返回消息if是国际化key则根据国家获取当前语言
        if (Objects.isNull(messageSource) || Objects.isNull(locale)) {
            r.result = msg;
            r.codename = String.join(",", restCommonEnum.desc, msg);
        } else {
            // A brace-wrapped msg is a message key; every brace is removed, not just the outer
            // pair, so "{error.phone.format}" is looked up as error.phone.format. msg must be
            // non-null on this branch.
            if (msg.startsWith("{") && msg.endsWith("}")) {
                String string = msg.replace("{", "");
                msg = string.replace("}", "");
                msg = messageSource.getMessage(msg, null, locale);
                r.result = msg;
            } else {
                r.result = msg;
            }
            // Prefix is the enum's i18nKey resolved for the locale; getMessage throws
            // NoSuchMessageException when a key has no entry.
            r.codename = String.join(",", messageSource.getMessage(restCommonEnum.i18nKey, null, locale), msg);
        }
        r.traceId = traceId;
        return r;
    }

    /**
     * 成功返回
     *
     * @return
     */
    public static <T> RestResponse<T> success() {
        // code and codename keep their defaults 0 and SUCCESS.
        RestResponse<T> r = new RestResponse<T>();
        r.isError = false;
        r.result = "成功";
        r.data = null;
        return r;
    }

    /**
     * 成功返回
     *
     * @return
     */
    public static <T> RestResponse<T> success(T data) {
        RestResponse<T> r = new RestResponse<T>();
        r.isError = false;
        r.result = "成功";
        r.data = data;
        return r;
    }

    /**
     * 成功返回
     *
     * @return
     */
    public static <T> RestResponse<T> success(T data, String traceId) {
        RestResponse<T> r = new RestResponse<T>();
        r.isError = false;
        r.result = "成功";
        r.data = data;
        r.traceId = traceId;
        return r;
    }

    /**
     * 返回编码
     * 
     * @return
     */
    public int getCode() {
        return code;
    }

    /**
     * 返回编码描述
     * 
     * @return
     */
    public String getCodename() {
        return codename;
    }

    /**
     * 返回结果描述
     * 
     * @return
     */
    public String getResult() {
        return result;
    }

    /**
     * 是否失败
     * 
     * @return
     */
    public boolean isError() {
        return isError;
    }

    /**
     * 接口数据
     * 
     * @return
     */
    public T getData() {
        return data;
    }

    /**
     * 请求ID
     *
     * @return
     */
    public String getTraceId() {
        return traceId;
    }
}
