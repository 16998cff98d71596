/*
 * Defines the api module's error table as an enum whose constants each pair a description with a
 * numeric code, with static aliases on RestCommon. The enum reads private constants declared
 * further down. This works only while those constants stay literal constant expressions.
 * Initializing RestCommon triggers the enum, which reads back into RestCommon, so a computed value
 * could be read before it is assigned.
 */
package com.teldatro.dc.alarm.api.common;

/**
 * api模块错误码管理
 */
public class RestCommon {

    /**
     * Each constant is a shared singleton whose desc and code are read straight off it; for
     * example SIGNATURE_ERROR.code is 999006.
     */
    public enum RestCommonEnum {
        /**
         * 通用返回类型
         */


        PARAMETER_VALIDATE_ERROR(RestCommon.PARAMETER_VALIDATE_ERROR_DESC, RestCommon.PARAMETER_VALIDATE_ERROR_CODE),
        SIGNATURE_ERROR(RestCommon.SIGNATURE_ERROR_DESC, RestCommon.SIGNATURE_ERROR_CODE),
        TOKEN_ERROR(RestCommon.TOKEN_ERROR_DESC, RestCommon.TOKEN_ERROR_CODE),
        API_SERVICE_ERROR(RestCommon.API_SERVICE_ERROR_DESC, RestCommon.API_SERVICE_ERROR_CODE)


        ;
        public String desc;
        public Integer code;

        /**
         * The int code is boxed to Integer when it is stored.
         */
        private RestCommonEnum(String desc, Integer code) {
            this.desc = desc;
            this.code = code;
        }
    }

    /**
     * Aliases to the same enum instances, so RestCommon.TOKEN_ERROR == RestCommonEnum.TOKEN_ERROR
     * holds and either name can be used in comparisons.
     */
    public static final RestCommonEnum PARAMETER_VALIDATE_ERROR = RestCommonEnum.PARAMETER_VALIDATE_ERROR;
    public static final RestCommonEnum API_SERVICE_ERROR = RestCommonEnum.API_SERVICE_ERROR;
    public static final RestCommonEnum TOKEN_ERROR = RestCommonEnum.TOKEN_ERROR;
    public static final RestCommonEnum SIGNATURE_ERROR = RestCommonEnum.SIGNATURE_ERROR;

    private static final int PARAMETER_VALIDATE_ERROR_CODE = 999004;
    private static final String PARAMETER_VALIDATE_ERROR_DESC = "参数校验错误";
    private static final int API_SERVICE_ERROR_CODE = 999999;
    private static final String API_SERVICE_ERROR_DESC = "api服务未知异常";
    private static final int SIGNATURE_ERROR_CODE = 999006;
    private static final String SIGNATURE_ERROR_DESC = "签名错误";
    private static final int TOKEN_ERROR_CODE = 999098;
    private static final String TOKEN_ERROR_DESC = "TOKEN_NOT_NULL";



}
