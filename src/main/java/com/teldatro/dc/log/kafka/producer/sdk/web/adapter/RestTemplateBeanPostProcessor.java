/*
 * Runs after each bean is initialized and adds an interceptor only to RestTemplate instances; all
 * other beans are returned unchanged.
 */
package com.teldatro.dc.log.kafka.producer.sdk.web.adapter;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.web.client.RestTemplate;

/**
 * Gives every RestTemplate bean an interceptor that sends the trace headers.
 */
public class RestTemplateBeanPostProcessor implements BeanPostProcessor {

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) {
        if (bean instanceof RestTemplate) {
            ((RestTemplate) bean).getInterceptors().add((request, body, execution) -> {
                // TraceHeaders.put is called on each request rather than once per bean, and set
                // replaces any existing value of the same header name.
                TraceHeaders.put(request.getHeaders()::set);
                return execution.execute(request, body);
            });
        }
        return bean;
    }
}
