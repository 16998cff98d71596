/*
 * Entry point for uploads: each send runs the params through the interceptors, checks that the
 * storage type is supported, then appends the record to a shared accumulator and returns its
 * Future. Construction starts a background upload thread whose Sender drains that same accumulator
 * through the exchange client, so records reach the thread only via the accumulator. When a record
 * finishes, its InterceptorCallback passes the outcome back into the same interceptor chain, which
 * includes the CallbackInterceptor registered at construction.
 */
package com.teldatro.dc.service.carrier.producer;

import com.teldatro.dc.service.carrier.accumulator.RecordAccumulator;
import com.teldatro.dc.service.carrier.callback.Callback;
import com.teldatro.dc.service.carrier.interceptor.ProducerInterceptorManage;
import com.teldatro.dc.service.carrier.interceptor.impl.CallbackInterceptor;
import com.teldatro.dc.service.carrier.send.Sender;
import com.teldatro.dc.service.carrier.send.UploadThread;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.entity.StorageConnectionState;
import com.teldatro.dc.storage.broker.entity.StorageOssMetaData;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeBusinessStatusEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息生产者
 *
 */
public class WorkProducer implements Producer {

	private static final Logger log = LoggerFactory.getLogger(WorkProducer.class);
	
	public final static String PRODUCER_THREAD_NAME = "upload-producer-thread";
	
	private ProducerInterceptorManage producerInterceptorManage = new ProducerInterceptorManage();
	
	private RecordAccumulator recordAccumulator;

	private StorageOssMetaData metaData;
	
	private final Thread sendThread;
	
	private final Sender sender;
	
	private StorageConnectionState storageConnectionState;
	
	/**
	 * Starting the thread here means the Sender is already running when the constructor returns.
	 */
	public WorkProducer(ExchangeClient exchangeClient) {
		producerInterceptorManage.registerInterceptor(new CallbackInterceptor());
		this.recordAccumulator = new RecordAccumulator();
		this.metaData = StorageOssMetaData.getInstance();
		this.storageConnectionState = new StorageConnectionState();
		
		this.sender = new Sender(this.recordAccumulator, this.storageConnectionState, exchangeClient);
		this.sendThread = new UploadThread(PRODUCER_THREAD_NAME, sender, true);
		this.sendThread.start();
	}
	
	@Override
	public Future<RecordResult> send(UploadParams uploadParams) {
		uploadParams = producerInterceptorManage.producerProcess(uploadParams);
		return doSend(uploadParams);
	}
	
	private Future<RecordResult> doSend(UploadParams params) {
		// An unsupported storage type throws StorageSyncException before anything is queued, so no
		// callback is created and ackResponse never runs for it.
		StorageOssBusiness storageOssBusiness = waitMeta(params.getStorageType());
		if(!storageOssBusiness.getStatus().equals(StorageTypeBusinessStatusEnum.BUSINESS_STORAGE_VALID)) {
			throw new StorageSyncException(storageOssBusiness.getStatus().getMessage());
		}
		// The storage type and upload type together form the key passed to the accumulator.
		StorageBusinessCode storageBusinessCode = new StorageBusinessCode(params.getStorageType(), params.getType());
		// The callback keeps the params produced by the interceptors, so ackResponse later
		// receives that same object.
		Callback callback = new InterceptorCallback(params, producerInterceptorManage);
		RecordAccumulator.RecordAppendResult recordAppendResult = recordAccumulator.append(
				storageBusinessCode, params, callback
		);
		return recordAppendResult.result;
	}
	
	/**
	 * Nothing waits here: the storage type is checked against the supported set in the metadata
	 * singleton, e.g. a type absent from that set yields STORAGE_LINK_INVALID and any other yields
	 * BUSINESS_STORAGE_VALID.
	 */
	private StorageOssBusiness waitMeta(String storageType) {
		Set<String> storageTypes = metaData.getSupportStorageType();
		if(!storageTypes.contains(storageType)) {
			return new StorageOssBusiness(StorageTypeBusinessStatusEnum.STORAGE_LINK_INVALID);
		}
		return new StorageOssBusiness(StorageTypeBusinessStatusEnum.BUSINESS_STORAGE_VALID);
	}
	
	private static class StorageOssBusiness {
		
		private final StorageTypeBusinessStatusEnum status;
		
		public StorageOssBusiness(StorageTypeBusinessStatusEnum status) {
			this.status = status;
		}

		public StorageTypeBusinessStatusEnum getStatus() {
			return status;
		}
	}
	
	/**
	 * Bridges the Callback interface to the interceptor chain, keeping the params so the ack can
	 * report which upload it concerns.
	 */
	private static class InterceptorCallback implements Callback {

		private final UploadParams params;
		private final ProducerInterceptorManage producerInterceptorManage;

		public InterceptorCallback(UploadParams params, ProducerInterceptorManage producerInterceptorManage) {
			super();
			this.params = params;
			this.producerInterceptorManage = producerInterceptorManage;
		}

		/**
		 * The argument order changes here: Callback passes the exception first, while ackResponse
		 * takes the result first.
		 */
		@Override
		public void complete(Exception e, RecordResult result) {
			this.producerInterceptorManage.ackResponse(result, e, this.params);
		}
	}

}
