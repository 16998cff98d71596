/*
 * Spring configuration that component-scans the healthcheck package, so the publishers, subscriber
 * and HealthCheckCommon there become beans, and asks to be processed before ApplicationUtils; it
 * receives the PersistService bean through its constructor.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.util.ApplicationUtils;
import com.teldatro.dc.alarm.repository.PersistService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * <b> 健康检测的启动配置 </b>
 *
 */
@Configuration
@AutoConfigureBefore(value = ApplicationUtils.class)
@ComponentScan(basePackages = "com.teldatro.dc.alarm.healthcheck")
public class HealthCheckAutoConfiguration {

    private static final Logger LOGGER = LoggerFactory.getLogger(HealthCheckAutoConfiguration.class);

    private final PersistService persistService;

    public HealthCheckAutoConfiguration(PersistService persistService) {
        this.persistService = persistService;
    }

}
