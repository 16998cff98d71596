/*
 * Base for carrier responses, with a factory that picks the concrete type from the request's
 * ApiKeys.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.entity.StorageSyncBatchResult;
import com.teldatro.dc.service.carrier.send.Send;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;

import java.util.List;
import java.util.Map;

/**
 * 抽象返回体
 *
 */
public abstract class AbstractResponse implements CarrierRequestResponse {

	public abstract Send toSend();
	
	/**
	 * Only MIN_FILE_UPLOAD_PRODUCER is handled, producing an ExchangeClientResponse that applies
	 * the one errorEnum to every entry of result; any other key throws StorageSyncException.
	 */
	public static AbstractResponse parseResponse(ApiKeys apiKeys, 
			Map<StorageBusinessCode, List<StorageSyncBatchResult>> result,
			ErrorEnum errorEnum) {
		switch (apiKeys) {
			case MIN_FILE_UPLOAD_PRODUCER:
				return new ExchangeClientResponse(result, errorEnum);
			default:
				throw new StorageSyncException("目前还不支持的请求类型");
		}
	}
	
}
