/*
 * Adds a LogFeignFilter bean only when feign.RequestInterceptor is on the classpath, so
 * applications without Feign skip this whole configuration.
 */
package com.teldatro.dc.log.springboot;

import com.teldatro.dc.log.feign.filter.LogFeignFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 如果不使用Feign，不需要加载
 */
@Configuration
@ConditionalOnClass(name = "feign.RequestInterceptor")
public class LogFeignAutoConfiguration {
    private static final Logger LOG= LoggerFactory.getLogger(LogFeignAutoConfiguration.class);

    /**
     * The class condition is given as a string name, so it can be evaluated without loading Feign
     * classes. The bean itself has no missing-bean check.
     */
    @Bean
    public LogFeignFilter logFeignFilter(){
        LOG.info("【dc-log】正在外部注入logFeignFilter");
        return new LogFeignFilter();
    }
}
