/*
 * A curl health-check task that carries its strategy wrapper and reschedules itself. run hands the
 * task to its processor and then resets the next delay to the configured period. Unless the task
 * is cancelled, the finally block queues the next run through HealthCheckTaskReactor, even when
 * processing threw an exception.
 */
package com.teldatro.dc.alarm.healthcheck.curl;

import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTask;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTaskReactor;

/**
 * Curl 健康检查任务
 */
public class CurlHealthCheckTask extends HealthCheckTask {

	private AlarmHealthCheckStrategyWrapper wrapper;

	public CurlHealthCheckTask(AlarmHealthCheckStrategyWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public AlarmHealthCheckStrategyWrapper getWrapper() {
		return wrapper;
	}

	@Override
	public void run() {
		try {
			getAlarmCheckProcessor().process(this);
			setCheckRtNormalized(getExecutePeriod());
		} catch (Throwable ignored) {
			System.err.println("任务执行异常：" + ignored.getMessage());
			throw ignored;
		} finally {

			// 未取消任务，继续下一次任务调度
			if (!isCancelled()) {
				HealthCheckTaskReactor.scheduleCheck(this);
			}
		}

	}
}
