/*
 * Holds what is needed to issue one request: the target storage type, a builder that creates the
 * request, and the handler to call with its response.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.callback.ResponseHandler;

public class ClientRequest {

	private String storageType;
	private AbstractRequest.Builder<?> builder;
	private ResponseHandler responseHandler;

	public ClientRequest(String storageType, AbstractRequest.Builder<?> builder, ResponseHandler responseHandler) {
		super();
		this.storageType = storageType;
		this.builder = builder;
		this.responseHandler = responseHandler;
	}

	public String getStorageType() {
		return storageType;
	}

	public AbstractRequest.Builder<?> getBuilder() {
		return builder;
	}

	public ResponseHandler getResponseHandler() {
		return responseHandler;
	}

}
