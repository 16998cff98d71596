/*
 * Builds a Nacos data source for Sentinel flow rules when the Spring context is refreshed, and
 * links its live property to the flow rule manager. Connection settings come from the injected
 * properties object. The group and data id choose the config entry, whose text is parsed as a JSON
 * array of flow rules. The handler runs on each refresh event it receives, building and
 * registering a data source each time.
 */
package com.teldatro.dc.sentinel.datasource.nacos;

import com.alibaba.csp.sentinel.datasource.ReadableDataSource;
import com.alibaba.csp.sentinel.datasource.nacos.NacosDataSource;
import com.alibaba.csp.sentinel.slots.block.flow.FlowRule;
import com.alibaba.csp.sentinel.slots.block.flow.FlowRuleManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Properties;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * （Nacos类型数据源）规则类 加载、监听
 * <p>
 */
public class NacosDataSourceLoader implements ApplicationListener<ContextRefreshedEvent> {
    private final NacosDataSourceProperties nacosDataSourceProperties;

    public NacosDataSourceLoader(NacosDataSourceProperties nacosDataSourceProperties) {
        this.nacosDataSourceProperties = nacosDataSourceProperties;
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // Properties extends Hashtable, whose put throws NullPointerException on a null value, so
        // username, password, serverAddr and namespace must all be configured before a refresh.
        Properties properties = new Properties();
        // 安全认证相关
        properties.put("username", nacosDataSourceProperties.getUsername());
        properties.put("password", nacosDataSourceProperties.getPassword());

        properties.put("serverAddr", nacosDataSourceProperties.getServerAddr());
        properties.put("namespace", nacosDataSourceProperties.getNamespace());
        // The converter parses the raw config text with fastjson; the anonymous TypeReference
        // keeps the List<FlowRule> element type at runtime, so the elements come out as FlowRule
        // objects.
        ReadableDataSource<String, List<FlowRule>> flowRuleDataSource = new NacosDataSource<>(properties,
                nacosDataSourceProperties.getGroupId(),
                nacosDataSourceProperties.getDataId(),
                source -> JSON.parseObject(source, new TypeReference<List<FlowRule>>() {
                }));
        // Registering the property makes the manager reload its rules whenever the Nacos entry
        // changes, not just on the first read.
        FlowRuleManager.register2Property(flowRuleDataSource.getProperty());
    }

}
