/*
 * Spring bean that logs the SDK's VERSION string once, after all singleton beans have been
 * instantiated, so the running SDK version appears in startup logs.
 */
package com.teldatro.dc.log.kafka.producer.sdk.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;

public class ApiVersion implements SmartInitializingSingleton {

	private static final Logger log = LoggerFactory.getLogger(ApiVersion.class);

	public static final String VERSION = "2.0.0-SNAPSHOT(20250408)";

	@Override
	public void afterSingletonsInstantiated() {
		log.info("[ ApiVersion ] 日志sdk版本 ==>> {}", VERSION);
	}

}
