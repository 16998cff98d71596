/*
 * Runs a loop on its own thread that asks the record accumulator which storage types have data,
 * drops the types whose connection is not ready, drains batches limited by maxSendSize, and sends
 * one request per storage type through the network client. Drained batches are first tracked in
 * inFlightBatches by bucket. The response handler updates progress for responses that are still
 * sending and completes batches otherwise. A batch whose done() returns true is removed from both
 * inFlightBatches and the accumulator. The poll timeout is 0 when anything was ready and 3 seconds
 * otherwise, so idle passes wait inside the client instead of spinning.
 */
package com.teldatro.dc.processor.sender;

import com.teldatro.dc.processor.accumulator.RecordAccumulator;
import com.teldatro.dc.processor.client.StorageOssClient;
import com.teldatro.dc.processor.client.StorageOssSyncClient;
import com.teldatro.dc.processor.client.callback.ResponseHandler;
import com.teldatro.dc.processor.entity.FileRecordBuilder;
import com.teldatro.dc.processor.entity.ProducerBatch;
import com.teldatro.dc.processor.entity.StorageTypeConnectionState;
import com.teldatro.dc.processor.entity.request.AbstractRequest;
import com.teldatro.dc.processor.entity.request.AliyunUploadRequest;
import com.teldatro.dc.processor.entity.request.AliyunUploadResponse;
import com.teldatro.dc.processor.entity.request.ClientRequest;
import com.teldatro.dc.processor.entity.request.ClientResponse;
import com.teldatro.dc.storage.broker.client.upload.AliyunUploadClient;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 负责和服务器交互
 */
public class Sender implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(Sender.class);
	
	// 控制发送循环是否继续
	private volatile boolean running = true;
	// 网络处理
	private final StorageOssClient client;
	// 每次发送数据的大小，客户端的当前值
	private final int maxSendSize;
	private RecordAccumulator recordAccumulator;
	// 存放没有确认的批次数据，一个节点就包含一次请求中所有的消息。
	// 在异步确认完成之后进行 ProducerBatch 的删除操作
	private Map<StorageBucketDTO, List<ProducerBatch>> inFlightBatches;
	private AliyunUploadClient aliyunUploadClient;
	
	
	public Sender(RecordAccumulator recordAccumulator, 
			StorageTypeConnectionState connectionStates, AliyunUploadClient aliyunUploadClient) {
		this.client = new StorageOssSyncClient(connectionStates);
		// Fixed at 1024 * 1024 = 1048576 and passed to drain as the per-pass limit.
		this.maxSendSize = 1024 * 1024;
		this.recordAccumulator = recordAccumulator;
		this.aliyunUploadClient = aliyunUploadClient;
		this.inFlightBatches = new HashMap<>();
	}
	
	
	@Override
	public void run() {
		while (running) {
			// An exception in one pass is logged and the loop goes on with the next pass.
			try {
				doRunOnce();
			} catch (Exception e) {
				log.error("发送过程中发生异常：", e);
			}
		}
	}
	
	private void doRunOnce() {
		long pollTimeout = sendProducerData();
		client.poll(pollTimeout);
	}
	
	private long sendProducerData() {
		RecordAccumulator.StorageTypeReadyResult readyResult = recordAccumulator.ready();
		
		// Unknown storage is only logged; it is never in readyStorage, so its data is not drained.
		if (!readyResult.unknownStorage.isEmpty()) {
			log.error("存在有未知的主题数据：{}", readyResult.unknownStorage);
		}
		// Removing through the iterator edits readyResult.readyStorage in place, so drain below
		// only sees storage types whose client is ready.
		Iterator<Integer> iterator = readyResult.readyStorage.iterator();
		// 去掉无法连接的存储方式
		while (iterator.hasNext()) {
			int storage = iterator.next();
			if (!client.ready(storage)) {
				iterator.remove();
				log.error("{}：无法连接上", StorageTypeEnum.getValue(storage));
			}
		}
		
		// Example: when nothing is ready, poll waits 3 * 1000 = 3000 ms; when any storage type is
		// ready it is 0, so poll returns at once and the next pass can drain more.
		long pollTimeout = 3 * 1000;
		if (!readyResult.readyStorage.isEmpty()) {
			pollTimeout = 0;
		}
		
		// 这里是准备发送的数据
		Map<Integer, List<ProducerBatch>> batches = recordAccumulator.drain(readyResult.readyStorage, maxSendSize);
		
		// Tracking happens before sending, so a handler that runs during send() already finds the
		// batch to remove.
		addInFlightBatches(batches);
		
		sendProduceRequests(batches);
		
		return pollTimeout;
	}
	
	private void addInFlightBatches(Map<Integer, List<ProducerBatch>> batches) {
		
		for (Map.Entry<Integer, List<ProducerBatch>> entry : batches.entrySet()) {
			addInFlightBatch(entry.getValue());
		}
	}
	
	private void addInFlightBatch(List<ProducerBatch> value) {
		
		for (ProducerBatch producerBatch : value) {
			
			// Keyed by bucket, so batches for the same bucket from different storage types share
			// one list.
			List<ProducerBatch> producerBatchList = inFlightBatches.computeIfAbsent(producerBatch.storageTypeBusiness(), k -> new ArrayList<>());
			producerBatchList.add(producerBatch);
		}
	}
	
	private void sendProduceRequests(Map<Integer, List<ProducerBatch>> batches) {
		for (Map.Entry<Integer, List<ProducerBatch>> entry : batches.entrySet()) {
			sendProduceRequest(entry.getKey(), entry.getValue());
		}
	}
	
	private void sendProduceRequest(Integer storageType, List<ProducerBatch> batches) {
		if (batches.isEmpty()) {
			return;
		}
		
		// If two batches in the list share a bucket, the later one replaces the earlier in both
		// maps, so only the later one is sent and completed.
		Map<StorageBucketDTO, FileRecordBuilder> requestRecord = new HashMap<>();
		Map<StorageBucketDTO, ProducerBatch> callbackRecord = new HashMap<>();
		
		for (ProducerBatch producerBatch : batches) {
			StorageBucketDTO storageTypeBusiness = producerBatch.storageTypeBusiness();
			requestRecord.put(storageTypeBusiness, producerBatch.fileRecordBuilder());
			callbackRecord.put(storageTypeBusiness, producerBatch);
		}
		
		// 构建阿里云上传请求
		AbstractRequest.Builder<?> builder = new AliyunUploadRequest.Builder(requestRecord, aliyunUploadClient);
		
		// The handler closes over callbackRecord, which maps each bucket of this request back to
		// its batch.
		ResponseHandler responseHandler = response -> {
			// 在完成发送之后，就需要从消息累积器中删除 ready 的消息
			handlerResponse(response, callbackRecord);
		};
		
		ClientRequest clientRequest = client.newClientRequest(storageType, builder, responseHandler);
		
		client.send(clientRequest);
	}
	
	
	/**
	 * Cases are checked in order. Disconnected completes every batch with DISCONNECTED. Still
	 * sending only updates each batch's upload rate from its bucket's result. Finished with a body
	 * completes the batches named in the body. Finished without a body completes every batch with
	 * no error.
	 */
	private void handlerResponse(ClientResponse response, Map<StorageBucketDTO, ProducerBatch> callbackRecord) {
		if (response.isDisconnected()) {
			// 没有网络连接，全部批次以断开错误完成
			for (Map.Entry<StorageBucketDTO, ProducerBatch> entry : callbackRecord.entrySet()) {
				completeBatch(entry.getValue(),
						new AliyunUploadResponse.Response(ErrorEnum.DISCONNECTED));
			}
		} else if (response.sending()) {
			// 连接正常，正在发送；
			// 部分响应：部分上传
			AliyunUploadResponse responseBody = (AliyunUploadResponse) response.getResponseBody();
			// Expects every bucket of this request to appear in responseBody.responses(), since
			// its result is read without a null check.
			for (Map.Entry<StorageBucketDTO, ProducerBatch> entry : callbackRecord.entrySet()) {
				
				processBatch(entry.getValue(),
						new AliyunUploadResponse.Response(ErrorEnum.NONE,
								responseBody.responses().get(entry.getKey()).getResult()));
				
			}
			
		} else if (response.getResponseBody() != null) {
			// 连接正常，发送完成
			// 可能部分响应：部分上传失败
			AliyunUploadResponse responseBody = (AliyunUploadResponse) response.getResponseBody();
			// Only buckets present in the response are completed; a bucket missing from it stays
			// in inFlightBatches.
			for (Map.Entry<StorageBucketDTO, AliyunUploadResponse.Response> responses : responseBody.responses().entrySet()) {
				
				StorageBucketDTO storageUploadDTO = responses.getKey();
				ProducerBatch producerBatch = callbackRecord.get(storageUploadDTO);
				completeBatch(producerBatch, responses.getValue());
				
			}
		} else {
			// 连接正常，没有响应内容
			// 全部响应正常
			for (Map.Entry<StorageBucketDTO, ProducerBatch> entry : callbackRecord.entrySet()) {
				completeBatch(entry.getValue(),
						new AliyunUploadResponse.Response(ErrorEnum.NONE));
			}
			
		}
		
	}
	
	private void processBatch(ProducerBatch producerBatch, AliyunUploadResponse.Response response) {
		producerBatch.uploadRate(response.getResult());
	}
	
	private void completeBatch(ProducerBatch producerBatch, AliyunUploadResponse.Response response) {
		doCompleteBatch(producerBatch, response);
	}
	
	private void doCompleteBatch(ProducerBatch producerBatch, AliyunUploadResponse.Response response) {
		// done() decides whether the batch is finished; only then is it dropped from
		// inFlightBatches and the accumulator, otherwise it stays tracked.
		if (producerBatch.done(response.getResult(), response.getError().getException())) {
			removeBatchOrAccumulator(producerBatch);
		}
	}
	
	private void removeBatchOrAccumulator(ProducerBatch producerBatch) {
		removeBatch(producerBatch);
		recordAccumulator.remove(producerBatch);
	}
	
	private void removeBatch(ProducerBatch producerBatch) {
		List<ProducerBatch> batches = inFlightBatches.get(producerBatch.storageTypeBusiness());
		if (batches != null) {
			batches.remove(producerBatch);
			// The bucket entry is removed once its list is empty, so inFlightBatches keeps no
			// empty lists.
			if (batches.isEmpty()) {
				inFlightBatches.remove(producerBatch.storageTypeBusiness());
			}
		}
		
	}
	
	
	// 输出所有的消息
	public void flush() {
		// Delegates to the network client only; the accumulator and inFlightBatches are not
		// touched here.
		client.flush();
	}
	
}
