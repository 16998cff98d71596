/*
 * Writes curl check results to the stored health-check strategy. The constructor registers this
 * bean with UnifiedNotifyCenter. onEvent builds one update, keyed by the strategy's unique number,
 * and runs it through PersistService.
 */
package com.teldatro.dc.alarm.healthcheck.curl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.event.notify.UnifiedNotifyCenter;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;
import com.teldatro.dc.alarm.repository.PersistService;

import org.springframework.stereotype.Component;

/**
 * 更新不健康状态 和 不健康时间
 */
@Component
public class CurlStatusChangeSubscriber extends Subscriber<CurlStatusChangeEvent> {

	private final PersistService persistService;


	public CurlStatusChangeSubscriber(PersistService persistService, UnifiedNotifyCenter unifiedNotifyCenter) {
		this.persistService = persistService;
		// Registration happens in the constructor, so the subscriber is active as soon as Spring
		// creates the bean.
		unifiedNotifyCenter.registerSubscriber(this);
	}

	@Override
	public void onEvent(CurlStatusChangeEvent event) {
		UpdateWrapper<AlarmHealthCheckStrategy> wrapper = new UpdateWrapper<>();

		// 更新为健康 挂掉过才更新
		if (event.isHealth()) {
			// A healthy result only matches rows currently marked unhealthy, so passing checks
			// after a recovery update no rows.
			wrapper.lambda()
					.eq(AlarmHealthCheckStrategy::getUniqueNo, event.getCurlStrategyUniqueNo())
					.eq(AlarmHealthCheckStrategy::isHealth, false)
					.set(AlarmHealthCheckStrategy::isHealth, event.isHealth());
		} else {
			// Every failure marks the row unhealthy and overwrites the last unhealthy time with
			// the event's creation time, so repeated failures keep moving that time forward.
			wrapper.lambda()
					.eq(AlarmHealthCheckStrategy::getUniqueNo, event.getCurlStrategyUniqueNo())
					.set(AlarmHealthCheckStrategy::isHealth, event.isHealth())
					.set(AlarmHealthCheckStrategy::getLastUnhealthTime, event.getUnhealthTime());
		}

		persistService.getHealthCheckStrategy().update(wrapper);
	}

	public Class<? extends Event> subscribeType() {
		return CurlStatusChangeEvent.class;
	}
}
