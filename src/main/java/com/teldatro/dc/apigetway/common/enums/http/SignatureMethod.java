package com.teldatro.dc.apigetway.common.enums.http;

/**
 * @describe 加密方式枚举类
 */
public enum SignatureMethod {

    /** MD5*/
    MD5,

    /** SHA1*/
    SHA1,


    /** SHA256*/
    SHA256,

    /** RSA*/
    RSA,

}
