/*
 * Holder of one function block's settings: layer, service, block and name strings plus a map from
 * channel name to its Properties. Every field is final with no setter, but the map is stored and
 * returned as given, so changes the caller makes to it show through getProperties.
 */
package com.teldatro.dc.storage.broker.upload;

import java.util.Map;
import java.util.Properties;

/**
 * 一个功能块的配置：所在分层、服务、功能块、名称，以及各通道名到属性的映射
 */
public class UploadConfig {

    private final String layerName;

    private final String serviceName;

    private final String blockName;

    private final String name;

    private final Map<String, Properties> properties;

    public UploadConfig(String layerName, String serviceName, String blockName, String name, Map<String, Properties> properties) {
        this.layerName = layerName;
        this.serviceName = serviceName;
        this.blockName = blockName;
        this.name = name;
        this.properties = properties;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getName() {
        return name;
    }

    public Map<String, Properties> getProperties() {
        return properties;
    }
}
