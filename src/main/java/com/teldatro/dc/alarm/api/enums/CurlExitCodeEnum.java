/*
 * Gives readable descriptions for a set of common curl exit codes.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * curl 常见退出码
 */
public enum CurlExitCodeEnum {
    UNSUPPORTED_PROTOCOL(1, "不支持的协议"),
    URL_MALFORMAT(3, "URL 格式错误"),
    COULDNT_RESOLVE_HOST(6, "无法解析主机"),
    COULDNT_CONNECT(7, "无法连接主机"),
    HTTP_RETURNED_ERROR(22, "HTTP 返回错误状态码"),
    OPERATION_TIMEDOUT(28, "请求超时"),
    SSL_CONNECT_ERROR(35, "SSL 连接错误"),
    GOT_NOTHING(52, "服务端无响应内容"),
    RECV_ERROR(56, "接收数据失败");

    private final Integer code;

    private final String desc;

    CurlExitCodeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 退出码的说明，未收录的退出码为“未知错误”
     */
    public static String getDesc(Integer code) {
        // Scans the constants in order. For example, 28 gives the timeout text, while 0, 99 or
        // null match nothing and fall through to the unknown-error text.
        for (CurlExitCodeEnum value : values()) {
            if (value.code.equals(code)) {
                return value.desc;
            }
        }
        // Never returns null, so the result can go straight into a message.
        return "未知错误";
    }
}
