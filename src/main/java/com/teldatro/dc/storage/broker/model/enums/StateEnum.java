/*
 * Two result states, each pairing an integer code with a message; the static getMessage maps a
 * code back to its message by scanning the constants.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * 操作结果状态
 */
public enum StateEnum {
    SUCCESS(1, "成功"),
    FAIL(0, "失败");

    private final Integer code;

    private final String message;

    StateEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 未知的状态码返回 null
     */
    public static String getMessage(Integer code) {
        for (StateEnum value : values()) {
            // equals is called on the constant's code, so a null argument simply matches nothing
            // and yields null; getMessage(1) returns SUCCESS's message.
            if (value.code.equals(code)) {
                return value.message;
            }
        }
        return null;
    }
}
