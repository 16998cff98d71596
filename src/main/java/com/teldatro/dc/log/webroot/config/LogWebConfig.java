/*
 * Registers LogWebInterceptor with Spring MVC. Where InterceptorRegistration exposes an
 * order(Integer) method, it also sets the highest precedence, so tracing is set up before other
 * interceptors run.
 */
package com.teldatro.dc.log.webroot.config;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import com.teldatro.dc.log.webroot.interceptor.LogWebInterceptor;

import java.lang.reflect.Method;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class LogWebConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        InterceptorRegistration interceptorRegistration = registry.addInterceptor(new LogWebInterceptor());

        try {
            // The order method is looked up by reflection. If the lookup returns null or the
            // invoke throws, the interceptor stays registered with its default order.
            Method method = ReflectUtil.getMethod(InterceptorRegistration.class, "order", new Class<?>[]{Integer.class});
            if (ObjectUtil.isNotNull(method)) {
                method.invoke(interceptorRegistration, Ordered.HIGHEST_PRECEDENCE);
            }
        } catch (Exception e) {
            // just cant use method order
        }
    }
}
