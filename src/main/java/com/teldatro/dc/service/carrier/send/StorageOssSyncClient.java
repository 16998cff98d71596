/*
 * Queues storage requests and reports their outcomes through callbacks during poll. send accepts a
 * request only when the storage is connected and FlightRequest takes more for that type. An
 * accepted request is recorded in FlightRequest and handed to the Selector; a refused one is
 * parked in abort. poll fires the parked callbacks, runs the Selector for the timeout, then turns
 * sending and completed sends into ClientResponses matched through FlightRequest.
 */
package com.teldatro.dc.service.carrier.send;

import com.teldatro.dc.service.carrier.callback.ResponseHandler;
import com.teldatro.dc.service.carrier.request.AbstractRequest;
import com.teldatro.dc.service.carrier.request.AbstractResponse;
import com.teldatro.dc.service.carrier.request.ClientRequest;
import com.teldatro.dc.service.carrier.request.ClientResponse;
import com.teldatro.dc.service.carrier.request.FlightRequest;
import com.teldatro.dc.storage.broker.entity.StorageConnectionState;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageOssSyncClient implements StorageOssClient {
	
	private static final Logger log = LoggerFactory.getLogger(StorageOssSyncClient.class);
	
	private StorageConnectionState storageConnectionState;
	private final ThreadPoolExecutor executor;
	private FlightRequest flightRequest;
	/**
	 * Filled by send and drained only at the start of poll, so the handlers of refused requests
	 * are called inside poll, not inside send.
	 */
	private final List<ClientResponse> abort;
	private final Selector selector;
	

	public StorageOssSyncClient(StorageConnectionState storageConnectionState) {
		this.storageConnectionState = storageConnectionState;
		flightRequest = new FlightRequest(100);
		selector = new Selector();
		int num = Runtime.getRuntime().availableProcessors();
		abort = new ArrayList<>();
		// Fixed pool sized to the processor count with a queue of 100; when the queue is full,
		// CallerRunsPolicy runs the task on the submitting thread instead of rejecting it.
		executor = new ThreadPoolExecutor(
				num,
				num,
				30L,
				TimeUnit.SECONDS,
				new ArrayBlockingQueue<>(100),
				new DefaultNamedThreadFactory("upload-client"),
				new ThreadPoolExecutor.CallerRunsPolicy()
				);
	}

	@Override
	public void poll(long pollTimeout) {
		// Aborts are reported before the selector runs, so a refusal surfaces on the next poll
		// even if no send finishes.
		if (!abort.isEmpty()) {
			List<ClientResponse> abortResponse = new ArrayList<>();
			handleAbort(abortResponse);
			handleCompleteCallback(abortResponse);
		}
		selector.poll(pollTimeout);
		List<ClientResponse> responses = new ArrayList<>();
		// In-progress sends are reported before completed ones within one poll.
		handleSending(responses);
		handleComplete(responses);
		handleCompleteCallback(responses);
	}
	
	private void handleComplete(List<ClientResponse> responses) {
		// Each completed send is answered with ErrorEnum.NONE and removed through the iterator
		// once its response is built.
		Iterator<Send> iterator = selector.completedSend().iterator();
		while (iterator.hasNext()) {
			Send send = iterator.next();
			doHandleResponse(responses, ErrorEnum.NONE, send);
			iterator.remove();
		}
	}

	/**
	 * Processing requests, generating responses
	 *
	 * @param responses 响应
	 * @param error 错误码
	 * @param send 向外发送的数据
	 */
	private void doHandleResponse(List<ClientResponse> responses, ErrorEnum error, Send send) {
		// completeNext finds the flight record for this send; its key, the send's result and the
		// error code are parsed into a response that the record wraps as a ClientResponse.
		FlightRequest.FlightOneRequest flightOneRequest = flightRequest.completeNext(send);
		AbstractResponse response = AbstractResponse.parseResponse(flightOneRequest.request().key(), send.result(), error);
		responses.add(flightOneRequest.complete(response));
	}

	private void handleSending(List<ClientResponse> responses) {
		for (Send send : selector.sending()) {
			// Only looks the record up and marks it as sending, unlike completeNext.
			FlightRequest.FlightOneRequest flightOneRequest = flightRequest.getFlightOneRequest(send);
			AbstractResponse response = AbstractResponse.parseResponse(flightOneRequest.request().key(), send.result(), ErrorEnum.NONE);
			responses.add(flightOneRequest.sending(response));
		}
	}

	@Override
	public ClientRequest newClientRequest(String key, AbstractRequest.Builder<?> builder, ResponseHandler responseHandler) {
		return new ClientRequest(key, builder, responseHandler);
	}

	@Override
	public void send(ClientRequest clientRequest) {
		if (!canSendRequest(clientRequest.getStorageType())) {
			log.error("StorageOssSyncClient: 无法发送请求 - {}， 加入到abort中", clientRequest);
			abort.add(new ClientResponse(clientRequest.getResponseHandler(), clientRequest.getStorageType(),
					true, null, false));
			return;
		}
		doSend(clientRequest);
	}

	@Override
	public boolean ready(String storage) {
		//已经就绪
		if (isReadyStorage(storage)) {
			return true;
		} else if (storageConnectionState.canConnect(storage)) {
			initConnectionStorage(storage);
			return isReadyStorage(storage);
		}
		return false;
	}

	private void initConnectionStorage(String storage) {
		storageConnectionState.connecting(storage);
	}

	private boolean isReadyStorage(String storage) {
		return canSendRequest(storage);
	}

	/**
	 * Handling response callbacks
	 *
	 * @param abortResponse Response List
	 */
	private void handleCompleteCallback(List<ClientResponse> abortResponse) {
		for (ClientResponse response : abortResponse) {
			response.callback();
		}
	}

	/**
	 * Moves the aborted responses into the given list
	 *
	 * @param abortResponse 响应 list
	 */
	private void handleAbort(List<ClientResponse> abortResponse) {
		abortResponse.addAll(abort);
		abort.clear();
	}

	private void doSend(ClientRequest clientRequest) {
		// The record is added before the Send reaches the selector, so lookups by Send during poll
		// can find it.
		AbstractRequest request = clientRequest.getBuilder().build();
		Send send = request.createSend(executor);
		FlightRequest.FlightOneRequest flightOneRequest = new FlightRequest.FlightOneRequest(clientRequest.getStorageType(),
				request, clientRequest.getResponseHandler(), send, false);
		flightRequest.add(flightOneRequest);
		selector.send(send);
	}
	
	private boolean canSendRequest(String storageType) {
		return storageConnectionState.isConnected(storageType) && flightRequest.sendMore(storageType);
	}

}
