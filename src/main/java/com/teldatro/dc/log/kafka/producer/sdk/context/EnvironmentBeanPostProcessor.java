/*
 * Environment post-processor that runs during startup, before the application context exists, to
 * give EnvironmentHolder the Spring environment. When logging is enabled it also resolves the host
 * IP early and tags the current thread's log context with a random "startup=" trace id.
 */
package com.teldatro.dc.log.kafka.producer.sdk.context;

import com.teldatro.dc.log.core.util.LocalhostUtil;

import java.util.UUID;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;

public class EnvironmentBeanPostProcessor implements EnvironmentPostProcessor, Ordered {

	@Override
	public void postProcessEnvironment(ConfigurableEnvironment configurableEnvironment, SpringApplication springApplication) {
		System.err.println("[ EnvironmentBeanPostProcessor ] init environmentHolder ...");

		// Must come first: isLogEnable reads from the environment stored here.
		EnvironmentHolder.init(configurableEnvironment);

		if (EnvironmentHolder.isLogEnable()) {
			System.err.println("[ EnvironmentBeanPostProcessor ] Analyze the host public network ip ...");
			LocalhostUtil.getHostIp();
			LogContext.getCurrentContext().setTraceId("startup=" + UUID.randomUUID().toString());
		} else {
			System.err.println("[ EnvironmentBeanPostProcessor ] LogKafkaProducer is disabled by system env [ DC_LOG_ENABLE=false ]");
		}
	}

	@Override
	public int getOrder() {
		// Lowest precedence orders this after the other environment post-processors, so the
		// property sources they add are already visible.
		return Ordered.LOWEST_PRECEDENCE;
	}
}
