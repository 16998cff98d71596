package com.teldatro.dc.core.service.listener.type;

import java.lang.annotation.Annotation;

/**
 * 注解监听接口
 */
public interface AnnotationListener extends Listener{

    /**
     * 返回监听的注解类
     *
     * @return 注解类
     */
    Class<? extends Annotation> annotation();

    /**
     * 加入匹配的注解类
     * @param classProcessor 处理类
     */
    void addMatcher(Class<?> classProcessor);
}
