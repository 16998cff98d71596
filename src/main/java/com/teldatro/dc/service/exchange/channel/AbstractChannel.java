/*
 * Base for channels that keep their configuration in a ring of size slots and switch the active
 * slot on each accepted change. startConfig and updateConfig compute the next slot as (num + 1) %
 * size and let the subclass write the config into that slot through doUpdateConfig. num and
 * enabled move only after that write, so code reading num stays on the previous slot until the new
 * one is filled. updateConfig sends updates addressed to the global service name to globalConfig
 * and filters everything else by layer, service, block and channel name before touching configMap.
 */
package com.teldatro.dc.service.exchange.channel;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractChannel implements Channel {
    private static final Logger log = LoggerFactory.getLogger(AbstractChannel.class);

    protected boolean enabled;
    /**
     * Index of the active slot; it starts at -1 in the full constructor, so the first write lands
     * in slot 0.
     */
    protected int num;
    protected final int size = 4;
    /**
     * Initial capacity of the per-slot lists of subclasses, one entry a slot.
     */
    protected final int defaultInitLength = size;
    /**
     * Keyed by each config's getServiceDcConfigName, and null unless the full constructor ran.
     */
    protected Map<String, ServiceDcConfig> configMap;
    protected GlobalDcConfig globalConfig;

    private String layerName;
    private Set<String> serviceName;
    private Set<String> blockName;
    private Set<String> channelName;

    public AbstractChannel(String layerName, String serviceName, String blockName, String channelName, ServiceDcConfig config) {
        // Wraps a single channel name and config into the set-based constructor.
        this(layerName, serviceName, blockName, Collections.singleton(channelName), Collections.singletonList(config));
    }

    /**
     * Leaves the name sets and configMap null.
     */
    public AbstractChannel() {
        this.num = 0;
        this.enabled = true;
        globalConfig = new GlobalDcConfig(BlockServiceEnum.GLOBAL.getServiceCode());
    }

    /**
     * Sets only the layer and a single service name; block, channel names and configMap stay null.
     */
    public AbstractChannel(String layerName, String serviceName) {
        this.num = -2;
        this.enabled = true;
        this.layerName = layerName;
        this.serviceName = Collections.singleton(serviceName);
        this.blockName = null;
        this.channelName = null;
        globalConfig = new GlobalDcConfig(BlockServiceEnum.GLOBAL.getServiceCode());
    }

    public AbstractChannel(String layerName, String serviceName, String blockName, Set<String> channelName, List<ServiceDcConfig> configList) {
        this.num = -1;
        // The channel stays disabled until startConfig or a successful updateConfig fills a slot.
        this.enabled = false;
        this.layerName = layerName;
        this.serviceName = Collections.singleton(serviceName);
        this.blockName = Collections.singleton(blockName);
        this.channelName = channelName;
        // Collectors.toMap throws IllegalStateException if two configs share a name.
        this.configMap = configList.stream().collect(Collectors.toMap(ServiceDcConfig::getServiceDcConfigName, config -> config));
        globalConfig = new GlobalDcConfig(BlockServiceEnum.GLOBAL.getServiceCode());
    }

    @Override
    public GlobalDcConfig getGlobalConfig() {
        return globalConfig;
    }

    @Override
    public boolean startConfig() {
        // Example: num -1 gives pos 0, and num 3 wraps to (3 + 1) % 4 = 0.
        int pos = (num + 1) % size;
        // Results of doUpdateConfig are ignored here, so the slot switch and the true return
        // happen regardless.
        for (Map.Entry<String, ServiceDcConfig> entry : this.configMap.entrySet()) {
            doUpdateConfig(entry.getValue(), pos);
        }
        this.num = pos;
        this.enabled = true;
        return true;
    }

    @Override
    public boolean updateConfig(UploadChannelConfig uploadConfig) {
        // The global name is checked before any layer or name filter, so a global update is
        // accepted by every channel.
        if (globalConfig.getServiceDcConfigName().equals(uploadConfig.getServiceName())) {
            return updateGlobalConfig(uploadConfig);
        } else if (!layerName.equals(uploadConfig.getLayerName())) {
            return false;
        } else if (!serviceName.contains(uploadConfig.getServiceName())) {
            return false;
        } else if (!blockName.contains(uploadConfig.getBlockName())) {
            return false;
        } else if (StringUtils.isNotEmpty(uploadConfig.getName()) && !channelName.contains(uploadConfig.getName())) {
            return false;
        }

        try {
            ServiceDcConfig serviceDcConfig;

            if (StringUtils.isNotEmpty(uploadConfig.getName())) {
                serviceDcConfig = configMap.get(uploadConfig.getName());
            } else {
                serviceDcConfig = configMap.get(uploadConfig.getBlockName());
            }

            if (serviceDcConfig == null) {
                return false;
            }
            log.info("channelName:{} 与 {} 更新", channelName, uploadConfig.getName());

            // The shared config object is changed in place before the slot is written, so it keeps
            // the new values even if doUpdateConfig returns false.
            serviceDcConfig.fromProperties(uploadConfig.getProperties());

            int pos = (num + 1) % size;
            boolean result = doUpdateConfig(serviceDcConfig, pos);
            // Only a successful slot write advances num and enables the channel.
            if (result) {
                this.num = pos;
                this.enabled = true;
            }
            return result;
        } catch (Exception exception) {
            log.error("{} - {} 更新配置信息失败", channelName, uploadConfig.getName(), exception);
            return false;
        }
    }

    private boolean updateGlobalConfig(UploadChannelConfig uploadConfig) {
        // Global settings are applied directly, with no slot rotation, and always count as
        // accepted.
        globalConfig.fromProperties(uploadConfig.getProperties());
        return true;
    }

    /**
     * Writes the given config into slot pos; its result decides whether updateConfig advances num.
     */
    protected abstract boolean doUpdateConfig(ServiceDcConfig serviceDcConfig, int pos);

}
