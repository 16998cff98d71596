/*
 * Holds the per-bucket file records to send and the per-bucket batch results, and tracks a
 * PREPARE, SENDING, FINISH state. upload() runs the subclass's internalUpload() only from PREPARE,
 * so each instance uploads at most once. result() exposes the results only once the state is
 * FINISH.
 */
package com.teldatro.dc.processor.send;

import com.teldatro.dc.processor.entity.FileRecordBuilder;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.enums.SendStateEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadBatchResult;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送的基类，记录发送状态和每个存储桶的上传结果
 */
public abstract class Send {
	private static final Logger log = LoggerFactory.getLogger(Send.class);
	
	protected SendStateEnum sendState = SendStateEnum.PREPARE;
	protected final Map<StorageBucketDTO, FileRecordBuilder> record;
	protected Map<StorageBucketDTO, OssUploadBatchResult> result;
	protected StorageTypeEnum storageTypeEnum;
	
	public Send(Map<StorageBucketDTO, FileRecordBuilder> record) {
		this.record = record;
		this.result = new HashMap<>();
	}
	
	public boolean completed() {
		return sendState == SendStateEnum.FINISH;
	}
	
	/**
	 * 只要有一个存储桶的上传成功即返回 true
	 */
	public boolean uploadSuccess() {
		for (OssUploadBatchResult batchResult : result.values()) {
			if (batchResult.success()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 所有存储桶的上传是否都已结束
	 */
	public boolean receiveResult() {
		for (OssUploadBatchResult batchResult : result.values()) {
			if (!batchResult.finish()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A call in FINISH does nothing, and a call in SENDING only logs.
	 */
	public void upload() {
		if (sendState == SendStateEnum.PREPARE) {
			sendState = SendStateEnum.SENDING;
			internalUpload();
		} else if (sendState == SendStateEnum.SENDING) {
			log.info("正在发送");
		}
	}
	
	public Map<StorageBucketDTO, OssUploadBatchResult> result() {
		if (completed()) {
			return result;
		}
		// Returns null, not an empty map, before the state reaches FINISH.
		return null;
	}
	
	public abstract int storage();
	
	/**
	 * Implementations must set sendState to FINISH themselves, since upload() leaves it at
	 * SENDING.
	 */
	public abstract void internalUpload();
}
