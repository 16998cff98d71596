/*
 * Spring Boot auto-configuration that wires the logging SDK: a request filter, aspects,
 * RestTemplate and Feign tracing adapters, the Kafka producer, an ID generator and the lazy-init
 * exclude filter. The whole class is skipped only when DC_LOG_ENABLE is set to something other
 * than "true"; a missing property counts as enabled. It also scans the SDK package and binds four
 * configuration property classes. Because it implements LazyExclude,
 * LogLazyInitializationExcludeFilter keeps this configuration bean itself out of lazy
 * initialization when the application enables lazy init.
 */
package com.teldatro.dc.log.kafka.producer.sdk.config;

import com.teldatro.dc.log.kafka.producer.sdk.context.ContextConfiguration;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.CommonKafkaProducer;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.LogKafkaConfiguration;
import com.teldatro.dc.log.kafka.producer.sdk.schedule.SchedulerAspect;
import com.teldatro.dc.log.kafka.producer.sdk.util.ApplicationUtil;
import com.teldatro.dc.log.kafka.producer.sdk.util.SnowFlakeIdCenter;
import com.teldatro.dc.log.kafka.producer.sdk.web.GlobalExceptionAspect;
import com.teldatro.dc.log.kafka.producer.sdk.web.HttpRequestPreHandleHttpFilter;
import com.teldatro.dc.log.kafka.producer.sdk.web.IgnoreException;
import com.teldatro.dc.log.kafka.producer.sdk.web.WebInvokeRecordAspect;
import com.teldatro.dc.log.kafka.producer.sdk.web.adapter.RestTemplateBeanPostProcessor;
import com.teldatro.dc.log.kafka.producer.sdk.web.adapter.TraceSpringCloudFeignTraceFilter;

import feign.Feign;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.LazyInitializationExcludeFilter;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.Ordered;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.web.client.RestTemplate;

@AutoConfiguration
@ConditionalOnProperty(name = "DC_LOG_ENABLE", havingValue = "true", matchIfMissing = true)
@ComponentScan(basePackages = "com.teldatro.dc.log.kafka.producer.sdk")
@EnableConfigurationProperties({IgnoreException.class, LogKafkaConfiguration.class, ContextConfiguration.class, ContextConfiguration.Application.class})
public class GlobalAutoConfiguration implements LazyExclude {

	// Defaults to "undefined", the same placeholder EnvironmentHolder uses for unknown values.
	@Value("${spring.application.name:undefined}")
	private String applicationName;

	@Bean
	@ConditionalOnBean(RestTemplate.class)
	public RestTemplateBeanPostProcessor beanPostProcessor() {
		return new RestTemplateBeanPostProcessor();
	}

	@Bean
	public FilterRegistrationBean<HttpRequestPreHandleHttpFilter> registrationBean() {
		FilterRegistrationBean<HttpRequestPreHandleHttpFilter> filterRegistrationBean = new FilterRegistrationBean<>();
		filterRegistrationBean.setFilter(new HttpRequestPreHandleHttpFilter());
		// HIGHEST_PRECEDENCE places this filter ahead of the other registered servlet filters, so
		// its request handling runs before theirs.
		filterRegistrationBean.setOrder(Ordered.HIGHEST_PRECEDENCE);
		return filterRegistrationBean;
	}

	@Bean
	public LazyInitializationExcludeFilter logLazyInitializationExcludeFilter() {
		// Spring Boot consults each LazyInitializationExcludeFilter bean when lazy init is on;
		// this one exempts types that directly implement LazyExclude.
		return new LogLazyInitializationExcludeFilter();
	}

	@Bean
	@ConditionalOnBean(ScheduledAnnotationBeanPostProcessor.class)
	public SchedulerAspect scheduleAspect(final SnowFlakeIdCenter snowFlakeIdCenter) {
		return new SchedulerAspect(snowFlakeIdCenter);
	}
	@Bean
	public CommonKafkaProducer commonKafkaProducer(LogKafkaConfiguration logKafkaConfiguration) {
		// A blank or missing address falls back to the no-argument constructor, leaving the
		// defaults to CommonKafkaProducer.
		if (StringUtils.isNotBlank(logKafkaConfiguration.getAddress())) {
			return new CommonKafkaProducer(logKafkaConfiguration.getAddress());
		}
		return new CommonKafkaProducer();
	}

	@Bean
	public ApiVersion apiVersion() {
		return new ApiVersion();
	}

	@Bean
	public GlobalExceptionAspect globalExceptionAspect() {
		return new GlobalExceptionAspect();
	}

	@Bean
	public IgnoreException ignoreException() {
		return new IgnoreException();
	}

	// Off unless dc.log.interface-invoke-record.enable is explicitly "true"; a missing property
	// keeps the aspect out.
	@ConditionalOnProperty(value = "enable", prefix = "dc.log.interface-invoke-record", havingValue = "true", matchIfMissing = false)
	@Bean
	public WebInvokeRecordAspect webInvokeRecordAspect() {
		return new WebInvokeRecordAspect();
	}

	@Bean
	public ApplicationUtil applicationUtil() {
		return new ApplicationUtil();
	}

	@Bean
	@ConditionalOnClass(Feign.class)
	public TraceSpringCloudFeignTraceFilter springCloudFeignTraceFilter(){
		return new TraceSpringCloudFeignTraceFilter();
	}

    @Bean
    public SnowFlakeIdCenter snowFlakeIdCenter(final ContextConfiguration.Application contextApplication){
        // The ID generator is built from the name in the bound ContextConfiguration.Application
        // properties.
        return new SnowFlakeIdCenter(contextApplication.getName());
    }

}
