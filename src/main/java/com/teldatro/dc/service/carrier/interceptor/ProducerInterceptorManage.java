/*
 * Holds an ordered list of interceptors and runs each one over an upload, once before sending and
 * again when the result comes back.
 */
package com.teldatro.dc.service.carrier.interceptor;

import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.util.ArrayList;
import java.util.List;

/**
 * ProducerInterceptor拦截器管理器
 *
 */
public class ProducerInterceptorManage {
	
	private List<ProducerInterceptor> interceptors;
	
	/**
	 * The given list is stored by reference, so later registrations add to that same list.
	 */
	public ProducerInterceptorManage(List<ProducerInterceptor> interceptors) {
		this.interceptors = interceptors;
	}
	
	public ProducerInterceptorManage() {
		interceptors = new ArrayList<>();
	}
	
	public void registerInterceptor(ProducerInterceptor interceptor) {
		interceptors.add(interceptor);
	}
	
	/**
	 * Chains the interceptors in list order, feeding each one the params returned by the one
	 * before; an empty list returns the input unchanged.
	 */
	public UploadParams producerProcess(UploadParams params) {
		for(ProducerInterceptor interceptor: interceptors){
			params = interceptor.process(params);
		}
		return params;
	}
	
	public void ackResponse(RecordResult result, Exception e, UploadParams params) {
		for(ProducerInterceptor interceptor: interceptors){
			interceptor.ackResponse(result, e, params);
		}
	}
	
}
