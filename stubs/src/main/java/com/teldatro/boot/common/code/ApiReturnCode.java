package com.teldatro.boot.common.code;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: the generic reply codes.
 */
public class ApiReturnCode extends AbstractReturnCode {

    private static final long serialVersionUID = 1L;

    public ApiReturnCode(String desc, String name, int code) {
        super(desc, name, code);
    }

    public static final AbstractReturnCode SUCCESS = new ApiReturnCode("ok", "SUCCESS", 0);

    public static final AbstractReturnCode PARAMETER_VALIDATE_ERROR = new ApiReturnCode("参数校验失败", "PARAMETER_VALIDATE_ERROR", 100400);

    public static final AbstractReturnCode API_SYSTEM_ERROR = new ApiReturnCode("系统异常", "API_SYSTEM_ERROR", 100500);
}
