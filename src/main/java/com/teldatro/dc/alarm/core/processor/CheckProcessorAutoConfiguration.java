/*
 * Registers the routing delegate and the NONE fallback processor as Spring beans and logs each
 * creation. Spring then fills the delegate through its @Autowired addProcessor with the
 * AlarmCheckProcessor beans, so the fallback is there for task types that have no matching
 * processor.
 */
package com.teldatro.dc.alarm.core.processor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @ClassName: CheckProcessorAutoConfiguration
 * @Description: 巡检处理器自动配置装配类
 **/
@Configuration
public class CheckProcessorAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CheckProcessorAutoConfiguration.class);

    @Bean
    AlarmCheckProcessorDelegate alarmCheckProcessorDelegate() {
        log.info("[CheckProcessorAutoConfiguration] init AlarmCheckProcessorDelegate ...");
        return new AlarmCheckProcessorDelegate();
    }

    @Bean
    NoneCheckProcessor noneCheckProcessor() {
        log.info("[CheckProcessorAutoConfiguration] init NoneCheckProcessor ...");
        return new NoneCheckProcessor();
    }

}
