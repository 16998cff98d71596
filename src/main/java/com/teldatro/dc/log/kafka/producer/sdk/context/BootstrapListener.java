/*
 * On ApplicationReadyEvent, clears the log context of the thread delivering the event and marks
 * the container ready in EnvironmentHolder, which the log senders read.
 */
package com.teldatro.dc.log.kafka.producer.sdk.context;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

/**
 * Description: 启动完成后清理启动阶段的日志上下文, and lets the log senders start.
 */
public class BootstrapListener implements ApplicationListener<ApplicationReadyEvent> {
	@Override
	public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
		LogContext.getCurrentContext().remove();
		EnvironmentHolder.setContainerReady(true);
	}

}
