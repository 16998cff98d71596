/*
 * Enumerates signing rules, currently only MD5, each carrying its lowercase name.
 */
package com.teldatro.dc.apigetway.common.constant;

public enum SignRule {

    MD5("md5"),;
    SignRule(String sign){
        this.sign=sign;
    }
    private final String sign;
    public String getSign() {
        return sign;
    }
}
