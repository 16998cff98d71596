/*
 * Carries one response back to the handler that asked for it, together with the storage name and
 * the disconnected and sending flags set by its creator.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.callback.ResponseHandler;

/**
 * 抽象客户端返回体
 *
 */
public class ClientResponse {

	private final ResponseHandler responseHandler;
	private final String storage;
	private final boolean disconnected;
	private final AbstractResponse response;
	private final boolean sending;

	public ClientResponse(ResponseHandler responseHandler, String storage, boolean disconnected,
			AbstractResponse response, boolean sending) {
		this.responseHandler = responseHandler;
		this.storage = storage;
		this.disconnected = disconnected;
		this.response = response;
		this.sending = sending;
	}

	public ResponseHandler getResponseHandler() {
		return responseHandler;
	}

	public String getStorage() {
		return storage;
	}

	public boolean isDisconnected() {
		return disconnected;
	}

	public AbstractResponse getResponse() {
		return response;
	}

	public boolean isSending() {
		return sending;
	}

	/**
	 * Hands this response to its handler; with a null handler it does nothing, so a request
	 * without a handler completes without notice.
	 */
	public void callback() {
		if (responseHandler != null) {
			responseHandler.complete(this);
		}
	}

}
