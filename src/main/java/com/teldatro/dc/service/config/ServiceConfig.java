/*
 * Keeps a registry of named services, each mapped to a ServiceRealize that holds an optional
 * comma-split selector list and named groups of Properties. addService builds and stores a fresh
 * ServiceRealize and returns it, so callers can chain addServiceProperties onto it. Map-based
 * property groups have their keys converted by StringUtils.toCamelCase and their values turned
 * into strings.
 */
package com.teldatro.dc.service.config;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class ServiceConfig {

    /**
     * Plain HashMap keyed by service name, with no synchronization.
     */
    private Map<String, ServiceRealize> service;

    public ServiceConfig() {
        service = new HashMap<>();
    }

    public Set<String> getServiceList() {
        // HashMap.keySet is a live view, so later addService calls show up in a set already
        // returned.
        return service.keySet();
    }

    public ServiceRealize addService(String name, Object selector) {
        ServiceRealize serviceRealize = new ServiceRealize(selector);
        // An existing entry under the same name is replaced, and its property groups are lost.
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

        /**
         * Stays null when built with a null selector or with the no-arg constructor.
         */
        private List<String> selector;
        private Map<String, Properties> serviceProperty;

        public ServiceRealize(Object objectSelector) {
            this.serviceProperty = new HashMap<>();
            if (objectSelector != null) {
                String selectorStr = objectSelector.toString();
                // Splits on bare commas without trimming, so "a, b" yields "a" and " b".
                this.selector = Arrays.stream(selectorStr.split(",")).collect(Collectors.toList());
            }
        }

        public ServiceRealize() {
            this.serviceProperty = new HashMap<>();
        }

        public Properties getProperties(String name) {
            return serviceProperty.get(name);
        }

        public boolean exists(String name) {
            return this.serviceProperty.containsKey(name);
        }

        public List<String> getSelector() {
            return selector;
        }

        public ServiceRealize addServiceProperties(String name, Properties properties) {
            // A group with the same name is replaced; returning this allows chaining.
            this.serviceProperty.put(name, properties);
            return this;
        }

        public ServiceRealize addServiceProperties(String name, Map<String, Object> objectMap) {
            Properties properties = new Properties();
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                // If two keys convert to the same camel-case form, the later entry in iteration
                // order wins.
                String key = StringUtils.toCamelCase(entry.getKey());
                // String.valueOf stores a null value as the text "null".
                properties.setProperty(key, String.valueOf(entry.getValue()));
            }
            return this.addServiceProperties(name, properties);
        }
    }
}
