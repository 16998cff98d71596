/*
 * Lists the HTTP methods a request can name; HttpRequestFactory builds only GET and POST.
 */
package com.teldatro.dc.common.http;

/**
 * http请求方法
 */
public enum HttpMethodEnum {
    DELETE,
    GET,
    HEAD,
    POST,
    PUT,
    PATCH
}
