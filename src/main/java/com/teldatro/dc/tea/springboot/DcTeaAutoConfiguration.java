/*
 * Builds the shared Tea settings from the teldatro.dc.tea properties and starts the interface scan
 * while the registrar bean is being created. getDcTeaConfiguration takes the cached default
 * DcTeaConfiguration, overlays the bound openlog, clientCode and proxy, and stores it back. It
 * then hands the result to DcTeaBeanDefinitionRegistrar, whose scan needs the UrlParser bean that
 * urlConverter supplies.
 */
package com.teldatro.dc.tea.springboot;

import com.teldatro.dc.tea.parser.UrlParser;
import com.teldatro.dc.tea.springboot.autoconfigure.DcTeaBeanDefinitionRegistrar;
import com.teldatro.dc.tea.springboot.extend.EnvironmentUrlParser;
import com.teldatro.dc.tea.utils.ConvertUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * @ClassName: DcTeaAutoConfiguration
 * @Description: 自动配置
 **/
@Configuration("dcTeaAutoConfiguration")
@EnableConfigurationProperties({DcTeaProperties.class})
public class DcTeaAutoConfiguration {

    @Autowired(required = false)
    private ConfigurableApplicationContext applicationContext;

    // Fallback used only when teldatro.dc.tea.openlog is not set.
    private static final Boolean openlog=false;

    // Fallback client code used only when teldatro.dc.tea.clientCode is not set.
    private static final Integer clientCode=3;

    @Bean
    public DcTeaBeanDefinitionRegistrar getDcTeaConfiguration(DcTeaProperties properties){
        DcTeaConfiguration config = DcTeaConfiguration.configuration();
        config.setOpenlog(ConvertUtils.toBoolean(properties.getOpenlog(),openlog));
        config.setClientCode(ConvertUtils.toInt(properties.getClientCode(),clientCode));
        config.setProxy(properties.getProxy());
        DcTeaConfiguration.setConfiguration(config);
        // The configuration is stored before the registrar is built, so later calls to
        // DcTeaConfiguration.configuration() see the same overlaid values.
        DcTeaBeanDefinitionRegistrar beandefinition = new DcTeaBeanDefinitionRegistrar(this.applicationContext, config);
        //注册扫描程序，也就是在启用了@EnableDcTea后，扫描其中需要注入的API接口信息
        beandefinition.registerScanner();
        return beandefinition;
    }

    @Bean
    UrlParser urlConverter(Environment environment) {
        // Resolves URLs against the Spring Environment; the registrar looks this bean up by type
        // while it builds the proxy context.
        return new EnvironmentUrlParser(environment);
    }
}
