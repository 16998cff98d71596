/*
 * Spring configuration that component-scans the request package so RequestParameterAspect is
 * registered as a bean.
 */
package com.teldatro.dc.log.kafka.producer.sdk.request;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = RequestParameterAspect.class)
public class RequestAutoConfiguration {
}
