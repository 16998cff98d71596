/*
 * Carries the request values a CDN auth back-to-origin call brings, all as strings.
 * @AllArgsConstructor takes them in declared field order, so reordering fields reorders the
 * constructor's arguments.
 */
package com.teldatro.dc.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 阿里云CDN鉴权回源时带来的请求头
 */
@Data
@AllArgsConstructor
public class CdnAliyunParamDTO {

    private String httpHost;

    private String remoteAddr;

    private String requestUri;

    private String uri;

    private String userAgent;

    private String refer;

    private String forwardedFor;

    private String contentType;

    private String requestMethod;
}
