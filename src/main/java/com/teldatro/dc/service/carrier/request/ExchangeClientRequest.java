/*
 * Request type for the exchange client: it holds the storage name, the client and a map of record
 * builders keyed by storage/business code, and turns them into an ExchangeClientSend over the
 * given pool. The nested Builder fixes the key to MIN_FILE_UPLOAD_PRODUCER, which is the one key
 * AbstractResponse.parseResponse maps to ExchangeClientResponse.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.entity.FileRecordBuilder;
import com.teldatro.dc.service.carrier.send.ExchangeClientSend;
import com.teldatro.dc.service.carrier.send.Send;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 使用exchange 请求
 *
 */
public class ExchangeClientRequest extends AbstractRequest {

	private final ExchangeClient exchangeClient;
	private final Map<StorageBusinessCode, List<FileRecordBuilder>> records;
	private final String storage;

	public ExchangeClientRequest(String storage, ApiKeys apiKeys, ExchangeClient exchangeClient, Map<StorageBusinessCode, List<FileRecordBuilder>> records) {
		super(apiKeys);
		this.storage = storage;
		this.exchangeClient = exchangeClient;
		this.records = records;
	}

	@Override
	public Send createSend(ThreadPoolExecutor poolExecutor) {
		return new ExchangeClientSend(storage, records, poolExecutor, exchangeClient);
	}

	public static class Builder extends AbstractRequest.Builder<ExchangeClientRequest> {

		private final ExchangeClient exchangeClient;
		private final Map<StorageBusinessCode, List<FileRecordBuilder>> records;
		private final String storage;

		public Builder(String storage, ExchangeClient exchangeClient, Map<StorageBusinessCode, List<FileRecordBuilder>> records) {
			// The key is fixed here rather than passed in, so every request from this builder uses
			// MIN_FILE_UPLOAD_PRODUCER.
			super(ApiKeys.MIN_FILE_UPLOAD_PRODUCER);
			this.exchangeClient = exchangeClient;
			this.records = records;
			this.storage = storage;
		}

		@Override
		public ExchangeClientRequest build() {
			return new ExchangeClientRequest(storage, key(), exchangeClient, records);
		}

	}
}
