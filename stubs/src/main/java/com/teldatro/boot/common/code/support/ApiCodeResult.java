package com.teldatro.boot.common.code.support;

import com.teldatro.boot.common.code.AbstractReturnCode;
import com.teldatro.boot.common.code.ApiReturnCode;
import com.teldatro.boot.common.plugin.activerecord.GG;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: builds {@link GG}
 * replies from a return code and an optional payload.
 */
public class ApiCodeResult {

    public static <T> GG<T> success() {
        return success(ApiReturnCode.SUCCESS, null);
    }

    public static <T> GG<T> success(Object data) {
        return success(ApiReturnCode.SUCCESS, data);
    }

    public static <T> GG<T> success(AbstractReturnCode code, Object data) {
        return build(code, false, data);
    }

    public static <T> GG<T> error() {
        return error(ApiReturnCode.API_SYSTEM_ERROR);
    }

    public static <T> GG<T> error(AbstractReturnCode code) {
        return error(code, null);
    }

    public static <T> GG<T> error(AbstractReturnCode code, Object data) {
        return build(code, true, data);
    }

    @SuppressWarnings("unchecked")
    private static <T> GG<T> build(AbstractReturnCode code, boolean isError, Object data) {
        GG<T> gg = new GG<>();
        gg.setCode(code.getCode());
        gg.setCodename(code.getName());
        gg.setResult(code.getDesc());
        gg.setIsError(isError);
        gg.setData((T) data);
        return gg;
    }
}
