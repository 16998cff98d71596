/*
 * Static factories build ETLResponse objects through its setters: both success methods set code 0,
 * result SUCCESS and error flag false, differing only in whether data is attached, while error
 * copies the caller's code, message and data and sets result FAIL.
 */
package com.teldatro.dc.etl.api.common;

public class ApiResult {
    private static ApiResult apiResult;

    public ApiResult() {
        // Each new instance replaces the shared static reference, so it always points at the most
        // recently constructed one.
        apiResult = this;
    }

    /**
     * 构建成功响应<有数据>
     */
    public static <T> ETLResponse<T> success(T data) {
        ETLResponse<T> obj = new ETLResponse<>();
        obj.setCode(0);
        obj.setCodename("执行成功！");
        obj.setResult("SUCCESS");
        obj.setIsError(false);
        obj.setData(data);
        return obj;
    }

    /**
     * 构建成功响应<无数据>
     */
    public static <T> ETLResponse<T> success() {
        ETLResponse<T> obj = new ETLResponse<>();
        obj.setCode(0);
        obj.setCodename("执行成功！");
        obj.setResult("SUCCESS");
        obj.setIsError(false);
        obj.setData(null);
        return obj;
    }

    /**
     * 构建错误响应
     */
    public static <T> ETLResponse<T> error(Integer code, String msg, T data) {
        ETLResponse<T> obj = new ETLResponse<>();
        obj.setCode(code);
        obj.setCodename(msg);
        obj.setResult("FAIL");
        obj.setIsError(true);
        obj.setData(data);
        return obj;
    }
}
