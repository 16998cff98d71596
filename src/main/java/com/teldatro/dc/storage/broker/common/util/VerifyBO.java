package com.teldatro.dc.storage.broker.common.util;

/**
 * Outcome of checking a download token: code 0 is a valid token, 1 an expired one (the message is
 * shown as it is), any other code a token that is not valid.
 */
public class VerifyBO {

    private final int code;

    /**
     * For code 2 this holds the token parser's own exception message.
     */
    private final String msg;

    public VerifyBO(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
