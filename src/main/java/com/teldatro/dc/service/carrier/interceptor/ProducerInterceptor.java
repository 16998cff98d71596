/*
 * Hooks around an upload: process may replace the params before sending, and ackResponse sees the
 * outcome afterwards.
 */
package com.teldatro.dc.service.carrier.interceptor;

import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.upload.UploadParams;

/**
 * Interceptor拦截器
 */
public interface ProducerInterceptor {

	UploadParams process(UploadParams params);
	
	void ackResponse(RecordResult result, Exception e, UploadParams params);
	
}
