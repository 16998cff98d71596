package com.teldatro.dc.storage.broker.model.enums;

/**
 * Declared in lifecycle order, so ordinal and compareTo follow it.
 */
public enum SendStateEnum {
	/**
	 * 准备
	 * 1.准备: 提交任务前初始化
	 * 2.发送: 调用提交任务接口
	 * 3.成功: 任务结束
	 */
	PREPARE,

	SENDING,

	FINISH;

}
