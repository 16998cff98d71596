/*
 * Log4j2 variant of the logging loader; loading configuration does nothing.
 */
package com.teldatro.dc.log.kafka.producer.sdk.logging;

/**
 * log4j2 none
 *
 */
public class Log4J2Logging implements ILogging {
    @Override
    public void loadConfiguration() {

    }
}
