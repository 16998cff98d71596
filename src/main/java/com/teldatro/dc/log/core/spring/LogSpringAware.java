package com.teldatro.dc.log.core.spring;

import com.teldatro.dc.log.kafka.producer.sdk.util.ApplicationUtil;

/**
 * The dc-log client's holder of the Spring context: the log SDK's one.
 */
public class LogSpringAware extends ApplicationUtil {
}
