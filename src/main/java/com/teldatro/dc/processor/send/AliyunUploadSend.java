/*
 * Starts one asynchronous upload per file record on a thread pool and gathers, per storage bucket,
 * the pending futures and the live progress objects keyed by each record's key. The inherited
 * upload() calls internalUpload(), which fills the inherited result map and marks the send FINISH
 * as soon as every task is submitted, not when the uploads end. Callers read real completion
 * through each batch result. Each task wraps the shared upload client call, so a thrown error
 * comes back as a result object instead of a failed future.
 */
package com.teldatro.dc.processor.send;

import com.teldatro.dc.processor.entity.FileRecordBuilder;
import com.teldatro.dc.storage.broker.process.listener.AliyunUploadProgressListener;
import com.teldatro.dc.storage.broker.client.upload.AbstractUploadClient;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.dto.UploadProgressDTO;
import com.teldatro.dc.storage.broker.model.enums.SendStateEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadBatchResult;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过线程池把每个文件提交给阿里云上传客户端的发送
 */
public class AliyunUploadSend extends Send {
	private static final Logger log = LoggerFactory.getLogger(AliyunUploadSend.class);
	
	private final ExecutorService service;
	private final AbstractUploadClient client;
	
	/**
	 * When no executor is passed, a fixed pool with one thread per bucket in record is created, so
	 * an empty record is rejected here because a fixed pool of zero threads is not allowed.
	 */
	public AliyunUploadSend(Map<StorageBucketDTO, FileRecordBuilder> record, ThreadPoolExecutor executor, AbstractUploadClient client) {
		super(record);
		this.storageTypeEnum = StorageTypeEnum.ALIYUN;
		if (executor == null) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(record.size());
		}
		this.service = executor;
		this.client = client;
	}
	
	@Override
	public int storage() {
		return storageTypeEnum.getValue();
	}
	
	@Override
	public void internalUpload() {
		for (Map.Entry<StorageBucketDTO, FileRecordBuilder> entry : record.entrySet()) {
			
			// Created before the empty check so a bucket with a null or empty builder still gets
			// an empty entry in result.
			OssUploadBatchResult ossUploadResult = new OssUploadBatchResult();
			
			FileRecordBuilder builder = entry.getValue();
			
			if (builder == null || builder.records().isEmpty()) {
				result.put(entry.getKey(), ossUploadResult);
				continue;
			}
			
			// Both maps are keyed by the record key, so a duplicate key within one bucket keeps
			// only the last future and progress, although the earlier task is still submitted and
			// runs.
			Map<String, Future<OssUploadResult>> pathUploadResult = new HashMap<>();
			Map<String, UploadProgressDTO> pathUploadPercent = new HashMap<>();
			for (StorageUploadParamsDTO storageUploadParam : builder.records()) {
				
				UploadProgressDTO uploadProgress = new UploadProgressDTO(storageUploadParam);
				// The listener writes into uploadProgress, which stays reachable through
				// pathUploadPercent while the task runs.
				AliyunUploadProgressListener listener = new AliyunUploadProgressListener(uploadProgress);
				Future<OssUploadResult> uploadFuture = service.submit(new UploadTask(storageUploadParam, listener, client));
				
				pathUploadResult.put(storageUploadParam.getKey(), uploadFuture);
				pathUploadPercent.put(storageUploadParam.getKey(), uploadProgress);
			}
			
			ossUploadResult.setPathUploadResult(pathUploadResult);
			ossUploadResult.setPathUploadPercent(pathUploadPercent);
			
			result.put(entry.getKey(), ossUploadResult);
		}
		
		// FINISH here only means every task has been submitted; the futures may still be running.
		sendState = SendStateEnum.FINISH;
	}
	
	public static class UploadTask implements Callable<OssUploadResult> {
		private final StorageUploadParamsDTO storageUploadParam;
		private final AliyunUploadProgressListener listener;
		private final AbstractUploadClient client;
		
		public UploadTask(StorageUploadParamsDTO storageUploadParam, AliyunUploadProgressListener listener, AbstractUploadClient client) {
			this.client = client;
			this.storageUploadParam = storageUploadParam;
			this.listener = listener;
		}
		
		@Override
		public OssUploadResult call() {
			try {
				return client.uploadFile(storageUploadParam, listener);
			} catch (Throwable e) {
				log.error("aliyunUploadSend上传出现了问题：{}", e.toString());
				e.printStackTrace();
				return new OssUploadResult(e);
			}
		}
	}
}
