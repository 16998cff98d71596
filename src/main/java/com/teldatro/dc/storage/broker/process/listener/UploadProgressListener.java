/*
 * Defines the success query and the success and failure notifications that platform upload
 * listeners implement.
 */
package com.teldatro.dc.storage.broker.process.listener;

public interface UploadProgressListener {
	/**
	 * 判断是否上传成功
	 * 
	 * @return
	 */
	public boolean success();

	/**
	 * 调用该方法说明上传成功
	 */
	public void uploadSuccess();

	/**
	 * 调用该方法说明上传失败
	 */
	public void fail();
}
