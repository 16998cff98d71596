/*
 * Reconfigures the Logback context that SLF4J is bound to from a classpath XML resource whenever
 * loadConfiguration is called.
 */
package com.teldatro.dc.log.kafka.producer.sdk.logging;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import org.slf4j.impl.StaticLoggerBinder;
import org.springframework.util.ResourceUtils;

/**
 * Logback 日志
 *
 */
public class LogbackLogging implements ILogging {

    /** logback 配置文件 */
    private static final String DC_LOGBACK_LOCATION = "classpath:log-logback.xml";

    @Override
    public void loadConfiguration() {
        String location = DC_LOGBACK_LOCATION;
        try {
            // The cast assumes SLF4J is bound to Logback, so the returned factory is a Logback
            // LoggerContext.
            LoggerContext loggerContext = (LoggerContext) StaticLoggerBinder.getSingleton().getLoggerFactory();
            // ResourceUtils resolves the classpath: prefix to a URL, and ContextInitializer
            // applies that file to the existing context.
            new ContextInitializer(loggerContext).configureByResource(ResourceUtils.getURL(location));
        } catch (Exception e) {
        }
    }
}
