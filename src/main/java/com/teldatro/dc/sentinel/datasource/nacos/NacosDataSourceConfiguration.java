/*
 * Registers the Nacos-backed flow-rule loader as a Spring bean. The whole configuration is skipped
 * only when spring.cloud.sentinel.enabled is set to something other than true; if the property is
 * absent, it counts as enabled. Binding of the properties class is switched on here, and the bound
 * instance comes in through the constructor and is passed on to the loader.
 */
package com.teldatro.dc.sentinel.datasource.nacos;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * （数据源）配置类
 * <p>
 */
@Configuration
@ConditionalOnProperty(
        value = "spring.cloud.sentinel.enabled",
        havingValue = "true",
        matchIfMissing = true
)
@EnableConfigurationProperties(NacosDataSourceProperties.class)
public class NacosDataSourceConfiguration {
    private static final Logger log = LoggerFactory.getLogger(NacosDataSourceConfiguration.class);

    private final NacosDataSourceProperties nacosDataSourceProperties;

    public NacosDataSourceConfiguration(NacosDataSourceProperties nacosDataSourceProperties) {
        this.nacosDataSourceProperties = nacosDataSourceProperties;
    }

    @Bean
    public NacosDataSourceLoader nacosDataSourceLoader() {
        log.info("[NacosDataSourceLoader] init NacosDataSourceLoader ...");
        // The loader keeps the same bound instance, so it sees whatever values Spring bound at
        // startup.
        return new NacosDataSourceLoader(nacosDataSourceProperties);
    }


}
