/*
 * Registers LogExceptionAspect and LogArgsAspect as Spring beans through explicit bean methods,
 * logging one line as each instance is created.
 */
package com.teldatro.dc.log.springboot;

import com.teldatro.dc.log.webroot.aop.LogArgsAspect;
import com.teldatro.dc.log.webroot.aop.LogExceptionAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 涉及到切面的代理
 */
@Configuration
public class LogAspectConfiguration {
    private static final Logger LOG= LoggerFactory.getLogger(LogAspectConfiguration.class);

    /**
     * No condition guards this bean or the next one, so both are created whenever this
     * configuration is loaded.
     */
    @Bean
    public LogExceptionAspect logExceptionAspect() {
        LOG.info("【dc-log】正在外部注入logExceptionAspect");
        return new LogExceptionAspect();
    }

    @Bean
    public LogArgsAspect logArgsAspect() {
        LOG.info("【dc-log】正在外部注入logArgsAspect");
        return new LogArgsAspect();
    }

}
