/*
 * Holds parsed configuration as services keyed by name, each with an optional selector list and
 * named Properties sets that RegisterManager fills and callers read back by service and set name.
 */
package com.teldatro.dc.core.manager.register;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 针对远程模块或服务器能力的数组一次进行处理
 */
public class ServiceConfig {

    /**
     * A HashMap, so adding a name again replaces its entry and getServiceList has no fixed order.
     */
    private Map<String, ServiceRealize> service = new HashMap<>();

    public Set<String> getServiceList() {
       return service.keySet();
    }

    public ServiceRealize addService(String name, Object selector){
        ServiceRealize serviceRealize = new ServiceRealize(selector);
        service.put(name, serviceRealize);
        return serviceRealize;
    }

    public ServiceRealize getService(String name) {
        return service.get(name);
    }

    public boolean existService(String name) {
        return service.containsKey(name);
    }


    public static class ServiceRealize {

        private List<String> selector;

        private Map<String, Properties> serviceProperty = new HashMap();

        public ServiceRealize(Object objectSelector) {
            if (objectSelector != null) {
                String selectorStr = objectSelector.toString();
                // The selector's toString is split on commas without trimming, so "a, b" gives "a"
                // and " b"; a null selector leaves the list null.
                this.selector = Arrays.stream(selectorStr.split(",")).collect(Collectors.toList());
            }
        }

        public ServiceRealize () {

        }

        public Properties getProperties(String name) {
            return serviceProperty.get(name);
        }

        public boolean exists (String name) {
            return serviceProperty.containsKey(name);
        }

        public List<String> getSelector() {
            return selector;
        }

        public ServiceRealize addServiceProperties(String name, Properties properties) {
            serviceProperty.put(name, properties);
            return this;
        }

        public ServiceRealize addServiceProperties(String name, Map<String, Object> objectMap) {
            Properties properties = new Properties();
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                // Keys are camel-cased and every value passes through String.valueOf, so a null
                // value becomes "null" and a nested map its toString form.
                String key = StringUtils.toCamelCase(entry.getKey());
                properties.setProperty(key, String.valueOf(entry.getValue()));
            }
            return addServiceProperties(name, properties);
        }
    }
}
