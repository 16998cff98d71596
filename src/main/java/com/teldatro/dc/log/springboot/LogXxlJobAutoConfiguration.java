/*
 * Creates LogXxlJobEnhanceInit only when xxl-job's EmbedServer class is present, so
 * XxlJobEnhance.enhance() runs during startup only in xxl-job applications.
 */
package com.teldatro.dc.log.springboot;

import com.teldatro.dc.log.springboot.lifecircle.LogXxlJobEnhanceInit;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 如果不使用xxljob，不需要加载
 */
@Configuration
@ConditionalOnClass(name = "com.xxl.job.core.server.EmbedServer")
public class LogXxlJobAutoConfiguration {

    /**
     * This bean exists for its initialization callback; nothing needs to inject it.
     */
    @Bean
    public LogXxlJobEnhanceInit tLogXxlJobEnhanceInit() {
        return new LogXxlJobEnhanceInit();
    }

}
