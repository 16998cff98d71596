/*
 * Starts one run of a health-check task: it stamps the start time and hands the task to the global
 * executor, delayed by its normalized check interval in milliseconds.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.core.executor.GlobalExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 健康检查任务执行
 */
public class HealthCheckTaskReactor {

	public static ScheduledFuture<?> scheduleCheck(HealthCheckTask task) {
		task.setStartTimeMs(System.currentTimeMillis());
		return GlobalExecutor.scheduleHealthCheck(task, task.getCheckRtNormalized(), TimeUnit.MILLISECONDS);
	}
}
