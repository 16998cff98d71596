/*
 * Lazy-init exclude filter that makes Spring create eagerly any bean whose class directly
 * implements the LazyExclude marker.
 */
package com.teldatro.dc.log.kafka.producer.sdk.config;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.LazyInitializationExcludeFilter;

public class LogLazyInitializationExcludeFilter implements LazyInitializationExcludeFilter {

	/**
	 * 判断bean是否排除在延时加载之外
	 * @param beanName bean名称
	 * @param beanDefinition bean定义
	 * @param beanType bean类型
	 */
	@Override
	public boolean isExcluded(String beanName, BeanDefinition beanDefinition, Class<?> beanType) {
		// getInterfaces lists only the interfaces declared on the class itself, so a subclass that
		// inherits LazyExclude from a superclass does not match.
		Class<?>[] beanTypeInterfaces = beanType.getInterfaces();
		List<Class<?>> beanTypeInterfaceList = Arrays.asList(beanTypeInterfaces);
		return beanTypeInterfaceList.contains(LazyExclude.class);
	}
}
