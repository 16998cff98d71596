/*
 * An event that carries a strategy's unique number and whether its latest curl check passed. The
 * time is taken when the event is constructed, so it records when the result was published.
 */
package com.teldatro.dc.alarm.healthcheck.curl;

import com.teldatro.dc.alarm.event.notify.event.Event;

import java.util.Date;

/**
 * Curl 健康检查状态改变事件
 */
public class CurlStatusChangeEvent extends Event {

	// 策略唯一标识
	private String curlStrategyUniqueNo;

	// 告警时间
	private Date unhealthTime = new Date();

	// 是否健康
	private boolean health;

	public CurlStatusChangeEvent(String curlStrategyUniqueNo, boolean health) {
		this.curlStrategyUniqueNo = curlStrategyUniqueNo;
		this.health = health;
	}

	public String getCurlStrategyUniqueNo() {
		return curlStrategyUniqueNo;
	}

	public Date getUnhealthTime() {
		return unhealthTime;
	}

	public boolean isHealth() {
		return health;
	}
}
