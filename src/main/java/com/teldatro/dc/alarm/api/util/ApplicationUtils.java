/*
 * Keeps the Spring context in a static field so that objects the container did not create can
 * still fetch beans.
 */
package com.teldatro.dc.alarm.api.util;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring 上下文的静态入口，供不由容器创建的对象（任务、集群）取 bean
 */
@Component
public class ApplicationUtils implements ApplicationContextAware {

    /**
     * Null until Spring calls setApplicationContext while starting this component, so calling
     * getBean or getBeanProvider before then throws NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    public static <T> ObjectProvider<T> getBeanProvider(Class<T> type) {
        // A provider defers the lookup, so it can be taken even for a bean that may be absent.
        return applicationContext.getBeanProvider(type);
    }
}
