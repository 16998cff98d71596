/*
 * HTTP request methods, with ANY as an extra constant beyond the standard verbs.
 */
package com.teldatro.dc.apigetway.common.enums.http;

/**
 * @describe 请求模式
 *
 */
public enum RequestModeType {

    GET,
    POST,
    PATCH,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,

    ANY;
}
