/*
 * Declares the gateway's system-level return codes, each as a pair: a plain int constant for
 * comparisons or switch statements, and a return-code object carrying a Chinese message, a
 * symbolic name and the same number. The objects are built as DcApiGatewayReturnCode instances but
 * typed as AbstractReturnCode, so callers only see the shared base type.
 */
package com.teldatro.dc.apigetway.common.code;

import com.teldatro.boot.common.code.AbstractReturnCode;

/**
 * @Description 系统级别错误码：31开头
 **/

public class DcApiGetwaySystemCode extends AbstractReturnCode {
    private static final long serialVersionUID = 1L;
    /**
     * Passes the message, name and numeric code, in that order, straight to AbstractReturnCode;
     * the constants below use the same argument order.
     */
    public DcApiGetwaySystemCode(String message, String name, int code) {
        super(message, name, code);
    }

    /**
     * Each int constant repeats the number given to the object after it, so renumbering means
     * changing both lines, or int comparisons and returned codes will disagree.
     */
    public static final int API_ALREADY_EXISTS_CODE = 312001;
    public static final AbstractReturnCode API_ALREADY_EXISTS = new DcApiGatewayReturnCode("API已存在", "API_ALREADY_EXISTS", 312001);

    public static final int API_NOT_EXISTS_CODE = 312002;
    public static final AbstractReturnCode API_NOT_EXISTS = new DcApiGatewayReturnCode("API不存在", "API_NOT_EXISTS", 312002);

    public static final int DEBUG_ERROR_CODE = 312003;
    public static final AbstractReturnCode DEBUG_ERROR = new DcApiGatewayReturnCode("debug信息不正确", "DEBUG_ERROR", 312003);

    public static final int NON_PAGEABLE_CODE = 312004;
    public static final AbstractReturnCode NON_PAGEABLE_ERROR = new DcApiGatewayReturnCode("缺少分页参数", "NON_PAGEABLE_ERROR", 312004);

    public static final int FAIL_TO_LOGIN_CODE = 312005;
    public static final AbstractReturnCode FAIL_TO_LOGIN_ERROR = new DcApiGatewayReturnCode("账号或者密码错误", "FAIL_TO_PASS_CODE_ERROR", 312005);

    public static final int DUPLICATE_KEY_CODE = 312006;
    public static final AbstractReturnCode DUPLICATE_KEY_ERROR = new DcApiGatewayReturnCode("存储数据已存在", "DUPLICATE_KEY_ERROR", 312006);

    public static final int BAD_API_NAME_CODE = 312007;
    public static final AbstractReturnCode BAD_API_NAME_ERROR = new DcApiGatewayReturnCode("api命名不符合规范", "BAD_API_NAME_ERROR", 312007);

    public static final int BAD_API_VERSION_CODE = 312008;
    public static final AbstractReturnCode BAD_API_VERSION_ERROR = new DcApiGatewayReturnCode("api版本号不符合规范", "BAD_API_VERSION_ERROR", 312008);

    public static final int INNER_IP_CODE = 312009;
    public static final AbstractReturnCode INNER_IP_ERROR = new DcApiGatewayReturnCode("存在非内网ip", "INNER_IP_ERROR", 312009);

    /**
     * Codes 312010 and 312011 cover agent verification parameters, one for an empty value and one
     * for a repeated device parameter.
     */
    public static final int API_VERIFY_PARAM_CODE = 312010;
    public static final AbstractReturnCode API_VERIFY_PARAM_ERROR = new DcApiGatewayReturnCode("代理商校验参数值不能为空", "API_VERIFY_PARAM_ERROR", 312010);


    public static final int API_VERIFY_REPEAT_CODE = 312011;
    public static final AbstractReturnCode API_VERIFY_REPEAT_ERROR = new DcApiGatewayReturnCode("代理商校验设备参数重复错误", "API_VERIFY_REPEAT_ERROR", 312011);


}
