/*
 * Per-code view of an exchange upload's outcome: each batch result list is wrapped together with
 * one shared error value.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.entity.StorageSyncBatchResult;
import com.teldatro.dc.service.carrier.send.Send;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeClientResponse extends AbstractResponse {
	
	private Map<StorageBusinessCode, Response> result;

	/**
	 * Wraps each entry without touching its list: e.g. two codes with their lists and errorEnum X
	 * become two Response entries, both carrying X; an empty input yields an empty map.
	 */
	public ExchangeClientResponse(Map<StorageBusinessCode, List<StorageSyncBatchResult>> result, ErrorEnum errorEnum) {
		this.result = new HashMap<>();
		for(Map.Entry<StorageBusinessCode, List<StorageSyncBatchResult>> entry: result.entrySet()) {
			Response response = new Response(errorEnum, entry.getValue());
			this.result.put(entry.getKey(), response);
		}
	}
	
	@Override
	public Send toSend() {
		return null;
	}
	
	public Map<StorageBusinessCode, Response> getResult() {
		return this.result;
	}

	public final static class Response {
		private ErrorEnum errorEnum;
		private List<StorageSyncBatchResult> resultList;
		
		public Response(ErrorEnum errorEnum, List<StorageSyncBatchResult> resultList) {
			super();
			this.errorEnum = errorEnum;
			this.resultList = resultList;
		}
		
		/**
		 * This constructor leaves resultList null, so readers of getResultList must handle a
		 * missing list.
		 */
		public Response(ErrorEnum errorEnum) {
			super();
			this.errorEnum = errorEnum;
		}

		public ErrorEnum getErrorEnum() {
			return errorEnum;
		}
		public List<StorageSyncBatchResult> getResultList() {
			return resultList;
		}
	}
}
