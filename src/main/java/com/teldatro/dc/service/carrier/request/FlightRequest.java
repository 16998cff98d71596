/*
 * Tracks sends still in flight, grouped per storage and keyed by their Send, so a caller can cap
 * how many run at once for one storage. Requests are added with add, sendMore checks the cap
 * before starting another, and completeNext removes one when its send finishes, returning the
 * entry whose complete or sending methods wrap a response for the handler. The maps are plain
 * HashMaps and only the counter is atomic.
 */
package com.teldatro.dc.service.carrier.request;

import com.teldatro.dc.service.carrier.callback.ResponseHandler;
import com.teldatro.dc.service.carrier.send.Send;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求池
 *
 */
public class FlightRequest {
	
	private final static Logger log = LoggerFactory.getLogger(FlightRequest.class);
	
	private final int maxInFlightRequest;
	
	private final Map<String, Map<Send, FlightOneRequest>> requests;
	
	/**
	 * Total across all storages; add raises it and completeNext lowers it.
	 */
	private final AtomicInteger count;
	
	public FlightRequest(int maxInFlightRequest) {
		this.maxInFlightRequest = maxInFlightRequest;
		this.requests = new HashMap<>();
		this.count = new AtomicInteger(0);
	}
	
	public void add(FlightOneRequest flightOneRequest) {
		Map<Send, FlightOneRequest> map = requests.computeIfAbsent(flightOneRequest.storage, k -> new HashMap<>());
		map.put(flightOneRequest.send, flightOneRequest);
		count.incrementAndGet();
	}
	
	/**
	 * True when the storage has fewer than maxInFlightRequest entries, e.g. with a cap of 2 and
	 * one pending send it is true, with two it is false; a storage with no map yet is always
	 * allowed.
	 */
	public boolean sendMore(String storage) {
		Map<Send, FlightOneRequest> map = requests.get(storage);
		return map == null || map.isEmpty() || map.size() < maxInFlightRequest;
	}
	
	public FlightOneRequest getFlightOneRequest(Send send) {
		Map<Send, FlightOneRequest> map = requestQueue(send);
		return map.get(send);
	}
	
	/**
	 * Logs an error when the send is not tracked, yet still returns whatever map was found,
	 * possibly null.
	 */
	private Map<Send, FlightOneRequest> requestQueue(Send send) {
		 Map<Send, FlightOneRequest> map = requests.get(send.storage());
		 if(map == null || map.isEmpty() || ! map.containsKey(send)) {
			 log.error("FlightRequest: 无法获取到flightOneRequest - {}", send.storage());
		 }
		 return map;
	}
	
	/**
	 * Removes the send's entry and lowers the count, returning the removed entry.
	 */
	public FlightOneRequest completeNext(Send send) {
		Map<Send, FlightOneRequest> map = requestQueue(send);
		FlightOneRequest flightOneRequest = map.get(send);
		map.remove(send);
		count.decrementAndGet();
		return flightOneRequest;
	}
	
	public static class FlightOneRequest {

		private final String storage;

		private final ResponseHandler responseHandler;

		private final AbstractRequest request;

		private final Send send;

		public FlightOneRequest(String storage, AbstractRequest request, ResponseHandler responseHandler, Send send,
				boolean uploadRequest) {
			this.storage = storage;
			this.request = request;
			this.responseHandler = responseHandler;
			this.send = send;
		}

		public ClientResponse complete(AbstractResponse response) {
			return new ClientResponse(responseHandler, storage, false, response, false);
		}
		
		public ClientResponse sending(AbstractResponse response) {
			return new ClientResponse(responseHandler, storage, false, response, true);
		}

		public AbstractRequest request() {
			return request;
		}

	}
}
