/*
 * Catalogue of API error kinds used to build failed responses: each enum constant carries a
 * Chinese description, a numeric error code and a message-source key. The outer class re-exposes
 * twelve of the fourteen constants as static aliases, and RestResponse.error reads code and desc
 * for plain errors, or i18nKey when a locale and MessageSource are given.
 */
package com.teldatro.dc.teldatro.open.platform.common.rest;

public class RestCommon {
    /**
     * Each alias is the enum instance itself, so RestCommon.X == RestCommonEnum.X and either form
     * can be passed to RestResponse.error.
     */
    public static final RestCommonEnum PARAMETER_VALIDATE_ERROR = RestCommonEnum.PARAMETER_VALIDATE_ERROR;
    /**
     * api服务未知异常
     */
    public static final RestCommonEnum API_SERVICE_ERROR = RestCommonEnum.API_SERVICE_ERROR;

    public static final RestCommonEnum TICKET_ERROR = RestCommonEnum.TICKET_ERROR;

    public static final RestCommonEnum NO_LOGIN_ERROR = RestCommonEnum.NO_LOGIN_ERROR;
    /**
     * 没有操作权限
     */
    public static final RestCommonEnum NO_OPERATION_PERMISSIONS = RestCommonEnum.NO_OPERATION_PERMISSIONS;
    /**
     * 手机格式错误
     */
    public static final RestCommonEnum PHONE_FORMAT_ERROR = RestCommonEnum.PHONE_FORMAT_ERROR;
    /**
     * 已经注册
     */
    public static final RestCommonEnum PHONE_ALREADY_REGISTERED = RestCommonEnum.PHONE_ALREADY_REGISTERED;
    /**
     * 短信验证码错误
     */
    public static final RestCommonEnum MSG_VALIDATE_ERROR = RestCommonEnum.MSG_VALIDATE_ERROR;
    /**
     * 切换关联企业不存在
     */
    public static final RestCommonEnum SWITCH_ENTERPRISE_NOT_EXIST = RestCommonEnum.SWITCH_ENTERPRISE_NOT_EXIST;
    /**
     * 企业不存在
     */
    public static final RestCommonEnum ENTERPRISE_NOT_EXIST = RestCommonEnum.ENTERPRISE_NOT_EXIST;
    /**
     * 企业未认证
     */
    public static final RestCommonEnum ENTERPRISE_NOT_CONFIRM = RestCommonEnum.ENTERPRISE_NOT_CONFIRM;
    /**
     * 应用与用户权限不匹配
     */
    public static final RestCommonEnum APP_NOT_EXIST = RestCommonEnum.APP_NOT_EXIST;

    /**
     * Declaration order does not follow code order (TICKET_ERROR 999098 comes before
     * ORDER_CREATE_ERROE 999006), so ordinal() or values() order can't stand in for the code;
     * finding a constant by code means scanning values().
     */
    public enum RestCommonEnum {
        NO_LOGIN_ERROR("未登录", 999001, "error.no.login"),
        PARAMETER_VALIDATE_ERROR("参数校验错误", 999004, "error.parameter.validate"),
        CALLBACK_VERIFY_ERROR("回调加密校验失败", 999005, "error.callback.verify"),
        TICKET_ERROR("ticket不能为空", 999098, "error.ticket"),
        ORDER_CREATE_ERROE("订单创建失败", 999006, "error.order.create"),
        API_SERVICE_ERROR("api服务未知异常", 999999, "error.api.service"),
        NO_OPERATION_PERMISSIONS("没有操作权限", 302002, "no.operation.permissions"),
        PHONE_FORMAT_ERROR("手机号格式错误", 302111, "error.phone.format"),
        PHONE_ALREADY_REGISTERED("手机号已经注册", 302114, "phone.already.registered"),
        MSG_VALIDATE_ERROR("短信验证码错误", 302115, "msg.validate.error"),
        SWITCH_ENTERPRISE_NOT_EXIST("关联企业不存在", 302126, "switch.enterprise.not.exist"),
        ENTERPRISE_NOT_EXIST("企业不存在", 302181, "enterprise.not.exist"),
        ENTERPRISE_NOT_CONFIRM("企业未认证", 302183, "enterprise.not.confirm"),
        APP_NOT_EXIST("应用与用户权限不匹配", 302184, "app.not.exist"),;

        public String desc;
        public Integer code;
        public String i18nKey;

        /**
         * Sets the three public fields once per constant; desc and code feed the plain error
         * builders, while i18nKey is only resolved through a MessageSource.
         */
        RestCommonEnum(String desc, Integer code, String i18nKey) {
            this.desc = desc;
            this.code = code;
            this.i18nKey = i18nKey;
        }
    }

}
