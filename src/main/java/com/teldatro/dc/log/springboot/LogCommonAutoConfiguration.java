/*
 * Supplies a LogSpringAware bean shared by the webroot and client sides, and backs off when the
 * application already defines one.
 */
package com.teldatro.dc.log.springboot;

import com.teldatro.dc.log.core.spring.LogSpringAware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * webroot与客户端通用的服务
 */
@Configuration
public class LogCommonAutoConfiguration {
    private static final Logger LOG= LoggerFactory.getLogger(LogCommonAutoConfiguration.class);

    /**
     * The missing-bean check matches by type, so an existing LogSpringAware, including a subclass,
     * suppresses both this bean and its log line. It only sees beans registered before this
     * configuration is evaluated.
     */
    @Bean
    @ConditionalOnMissingBean(LogSpringAware.class)
    public LogSpringAware logSpringAware(){
        LOG.info("【dc-log】正在外部注入LogSpringAware");
        return new LogSpringAware();
    }
}
