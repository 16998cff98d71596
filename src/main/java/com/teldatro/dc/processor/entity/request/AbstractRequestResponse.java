package com.teldatro.dc.processor.entity.request;

/**
 * 请求
 *
 */
public interface AbstractRequestResponse {
}
