package com.teldatro.dc.log.kafka.producer.sdk.context;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The SDK's view of the application (dc.log.context): its name comes from spring.application.
 */
@ConfigurationProperties(prefix = "dc.log.context")
public class ContextConfiguration {

    /**
     * This nested class binds under spring.application, not under dc.log.context.
     */
    @ConfigurationProperties(prefix = "spring.application")
    public static class Application {

        /**
         * Defaults to "undefined", the same marker the appender checks before holding a line back.
         */
        private String name = EnvironmentHolder.UNKNOWN_ARGS;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
