package com.teldatro.dc.log.kafka.producer.sdk.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives the SDK's parts that are not beans (the servlet filter) the beans of the context.
 */
public class ApplicationUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Static, so every instance shares one context, and the last one set is the one used.
        ApplicationUtil.applicationContext = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        // Before Spring has set the context, this throws NullPointerException.
        return applicationContext.getBean(type);
    }
}
