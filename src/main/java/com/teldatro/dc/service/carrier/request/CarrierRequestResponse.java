package com.teldatro.dc.service.carrier.request;

/**
 * 请求返回类
 */
public interface CarrierRequestResponse {
}
