/*
 * Translates Aliyun OSS SDK progress events into updates on a shared StorageProcessProgress
 * object, which then holds the total size, bytes written, a percentage and a success flag. The SDK
 * drives progressChanged during a transfer. The broker-level success, uploadSuccess and fail
 * methods read or set the same flag, so callers can also set the outcome directly.
 */
package com.teldatro.dc.storage.broker.process.listener;

import com.aliyun.oss.event.ProgressEvent;
import com.aliyun.oss.event.ProgressEventType;
import com.aliyun.oss.event.ProgressListener;
import com.teldatro.dc.storage.broker.model.dto.StorageProcessProgress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSS上传进度类
 * 
 */
public class AliyunUploadProgressListener implements ProgressListener, UploadProgressListener{

    private static final Logger log = LoggerFactory.getLogger(AliyunUploadProgressListener.class);
    
    /**
     * Caller-supplied progress object that every event writes into; callers read progress through
     * their own reference to it.
     */
    private StorageProcessProgress uploadProgress;
 
    public AliyunUploadProgressListener(StorageProcessProgress uploadProgress) {
    	this.uploadProgress = uploadProgress;
    }
 
    @Override
    public void progressChanged(ProgressEvent progressEvent) {
        long bytes = progressEvent.getBytes();
        ProgressEventType eventType = progressEvent.getEventType();
        switch (eventType) {
            case REQUEST_CONTENT_LENGTH_EVENT:
            	this.uploadProgress.totalBytes(bytes);
                break;
            case REQUEST_BYTE_TRANSFER_EVENT:
            	this.uploadProgress.bytesWritten(bytes);
                // No ratio is computed while totalBytes is -1; the flag is set false instead.
                if (this.uploadProgress.totalBytes() != -1) {
                    // Truncated ratio of stored bytes written to total, e.g. 250 of 1000 bytes
                    // gives 25.
                    int percent = (int)(this.uploadProgress.bytesWritten() * 100.0 / this.uploadProgress.totalBytes());
                    this.uploadProgress.percent(percent);
                } else {
                	this.uploadProgress.succeed(false);
                }
                break;
            case TRANSFER_COMPLETED_EVENT:
            	this.uploadProgress.succeed(true);
                break;
            case TRANSFER_FAILED_EVENT:
            	this.uploadProgress.succeed(false);
                break;
            default:
                break;
        }
    }

	public boolean success() {
		return uploadProgress.succeed();
	}

	/**
	 * Sets percent to 100 together with the flag, whatever the byte events last reported.
	 */
	public void uploadSuccess() {
		this.uploadProgress.percent(100);
		this.uploadProgress.succeed(true);
	}

	public void fail() {
		this.uploadProgress.succeed(false);
		
	}
}
