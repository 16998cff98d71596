/*
 * Spring configuration that registers the log SDK's beans unless the DC_LOG_ENABLE property is set
 * to a value other than "true" (a missing property counts as enabled). It adds a request
 * pre-handling filter placed first in the filter chain, the exception and invoke-check aspects,
 * the Kafka producer, helpers and an id generator. Injected property values choose the producer's
 * network mode and broker address and seed the id generator with the application name. Some beans
 * are conditional: the RestTemplate post processor needs a RestTemplate bean, the Feign filter
 * needs Feign on the classpath, and invoke recording needs an explicit flag.
 */
package com.teldatro.dc.log.kafka.producer.sdk;

import com.teldatro.dc.log.kafka.producer.sdk.kafka.CommonKafkaProducer;
import com.teldatro.dc.log.kafka.producer.sdk.util.ApplicationUtil;
import com.teldatro.dc.log.kafka.producer.sdk.util.SnowFlakeIdCenter;
import com.teldatro.dc.log.kafka.producer.sdk.version.ApiVersion;
import com.teldatro.dc.log.kafka.producer.sdk.web.GlobalExceptionAspect;
import com.teldatro.dc.log.kafka.producer.sdk.web.HttpRequestPreHandleHttpFilter;
import com.teldatro.dc.log.kafka.producer.sdk.web.IgnoreException;
import com.teldatro.dc.log.kafka.producer.sdk.web.InvokeErrorCheckAspect;
import com.teldatro.dc.log.kafka.producer.sdk.web.WebInvokeRecordAspect;
import com.teldatro.dc.log.kafka.producer.sdk.web.adapter.RestTemplateBeanPostProcessor;
import com.teldatro.dc.log.kafka.producer.sdk.web.adapter.TraceSpringCloudFeignTraceFilter;

import feign.Feign;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
@ComponentScan
@EnableConfigurationProperties(IgnoreException.class)
@ConditionalOnProperty(name = "DC_LOG_ENABLE", havingValue = "true", matchIfMissing = true)
public class GlobalAutoConfiguration {

    /**
     * Two property names feed the same switch; commonKafkaProducer picks the internal network if
     * either one is true.
     */
    @Value("${log.kafka.producer.useInternalNetwork:false}")
    private boolean useInternalNetwork;

    @Value("${dc.log.kafka.producer.useInternalNetwork:false}")
    private boolean dcUseInternalNetwork;

    /**
     * Defaults to an empty string when unset, and is passed to the producer unchanged in both
     * branches.
     */
    @Value("${dc.log.kafka.broker.address:}")
    private String kafkaBrokerAddress;

    /**
     * Falls back to "undefined" so the id generator always receives a non-null name.
     */
    @Value("${spring.application.name:undefined}")
    private String applicationName;

    /**
     * Registered only when the context already holds a RestTemplate bean; otherwise RestTemplates
     * get no post-processing from this SDK.
     */
    @Bean
    @ConditionalOnBean(RestTemplate.class)
    public RestTemplateBeanPostProcessor beanPostProcessor() {
        return new RestTemplateBeanPostProcessor();
    }

    /**
     * @return 预处理 HttpRequest
     */
    @Bean
    public FilterRegistrationBean<HttpRequestPreHandleHttpFilter> registrationBean() {
        FilterRegistrationBean<HttpRequestPreHandleHttpFilter> filterRegistrationBean = new FilterRegistrationBean<>();
        filterRegistrationBean.setFilter(new HttpRequestPreHandleHttpFilter());
        // Integer.MIN_VALUE is the lowest possible order, so this filter runs before any other
        // registered filter with a higher order value.
        filterRegistrationBean.setOrder(Integer.MIN_VALUE);
        return filterRegistrationBean;
    }

    @Bean
    public CommonKafkaProducer commonKafkaProducer() {
        // Both branches pass the same broker address and differ only in the network flag. Example:
        // log.kafka.producer.useInternalNetwork=false and
        // dc.log.kafka.producer.useInternalNetwork=true gives CommonKafkaProducer(true, address).
        if (!useInternalNetwork && !dcUseInternalNetwork) {
            return new CommonKafkaProducer(false, kafkaBrokerAddress);
        } else {
            return new CommonKafkaProducer(true, kafkaBrokerAddress);
        }
    }

    /**
     * 初始化全局异常切面
     */
    @Bean
    public GlobalExceptionAspect globalExceptionAspect() {
        return new GlobalExceptionAspect();
    }

    /**
     * 配置文件中不需要记入系统异常(如: 参数不合法)
     */
    @Bean
    public IgnoreException ignoreException() {
        return new IgnoreException();
    }

    /**
     * Created only when dc.log.interface-invoke-record.enable is exactly "true"; a missing
     * property leaves invoke recording off.
     */
    @ConditionalOnProperty(value = "enable", prefix = "dc.log.interface-invoke-record", havingValue = "true", matchIfMissing = false)
    @Bean
    public WebInvokeRecordAspect webInvokeRecordAspect() {
        return new WebInvokeRecordAspect();
    }

    @Bean
    public InvokeErrorCheckAspect invokeStatusCheckAspect() {
        return new InvokeErrorCheckAspect();
    }

    @Bean
    public ApplicationUtil applicationUtil() {
        return new ApplicationUtil();
    }

    /**
     * Skipped when Feign is not on the classpath, so applications without Feign still start.
     */
    @Bean
    @ConditionalOnClass({Feign.class})
    public TraceSpringCloudFeignTraceFilter springCloudFeignTraceFilter() {
        return new TraceSpringCloudFeignTraceFilter();
    }

    @Bean
    public ApiVersion apiVersion() {
        return new ApiVersion();
    }

    @Bean
    public SnowFlakeIdCenter snowFlakeIdCenter() {
        // The application name, or "undefined", is the only constructor input to the id generator.
        return new SnowFlakeIdCenter(applicationName);
    }
}
