/*
 * Base for carrier requests tagged with an ApiKeys value; a nested Builder carries the same key so
 * the request can be built later, and each subclass supplies createSend to turn itself into a Send
 * given a thread pool.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.send.Send;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 抽象请求体
 */
public abstract class AbstractRequest implements CarrierRequestResponse {
	
	private final ApiKeys apiKey;

	public AbstractRequest(ApiKeys apiKey) {
		this.apiKey = apiKey;
	}

	public abstract static class Builder<T extends AbstractRequest> {
		private final ApiKeys apiKey;

		public Builder(ApiKeys apiKey) {
			this.apiKey = apiKey;
		}

		public ApiKeys key() {
			return this.apiKey;
		}

		public abstract T build();

	}

	public ApiKeys key() {
		return this.apiKey;
	}

	public abstract Send createSend(ThreadPoolExecutor poolExecutor);

}
