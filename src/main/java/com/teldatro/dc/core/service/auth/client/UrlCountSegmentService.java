package com.teldatro.dc.core.service.auth.client;

/**
 * 不同维度的次数管控
 */
public interface UrlCountSegmentService {
}
