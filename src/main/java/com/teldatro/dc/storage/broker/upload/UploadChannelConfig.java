/*
 * Describes one upload channel: the service coordinates layerName, serviceName, blockName and
 * name, plus a channel name and its Properties. fromUploadConfig turns one UploadConfig into a
 * list of these, one per entry in its properties map. The service fields are therefore repeated on
 * every channel, while each channel gets its own key and properties.
 */
package com.teldatro.dc.storage.broker.upload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 上传通道服务对象
 */
public class UploadChannelConfig {
    /**
     * 服务
     */
    private String layerName;
    private String serviceName;
    private String blockName;
    private String name;

    /**
     * 配置
     */
    private String channelName;
    private Properties properties;

    public UploadChannelConfig(String layerName, String serviceName, String blockName, String name, String channelName, Properties properties) {
        this.layerName = layerName;
        this.serviceName = serviceName;
        this.blockName = blockName;
        this.name = name;
        this.channelName = channelName;
        this.properties = properties;
    }

    /**
     * Each map key becomes channelName and its value becomes the channel's Properties. The value
     * is handed over by reference, so edits made through either side are shared. An empty map
     * yields an empty list, and the list follows the map's entry iteration order. If
     * getProperties() returns null, the loop throws NullPointerException.
     */
    public static List<UploadChannelConfig> fromUploadConfig(UploadConfig uploadConfig) {
        List<UploadChannelConfig> result = new ArrayList<>();
        for (Map.Entry<String, Properties> entry : uploadConfig.getProperties().entrySet()) {
            UploadChannelConfig uploadChannelConfig =
                    new UploadChannelConfig(uploadConfig.getLayerName(), uploadConfig.getServiceName(), uploadConfig.getBlockName(), uploadConfig.getName(), entry.getKey(), entry.getValue());
            result.add(uploadChannelConfig);
        }
        return result;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
