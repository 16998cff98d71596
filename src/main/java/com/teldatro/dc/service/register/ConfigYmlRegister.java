/*
 * Serves layered configuration read from a classpath YAML file and hands registration and service
 * discovery to an optional second register. Each register, refresh and discovery call goes to that
 * delegate when it is present. Otherwise the call logs and does nothing, and refresh returns an
 * empty list. Subscribing loads the YAML first, then lets the delegate subscribe, and finally
 * pushes every layer to the listener.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.service.register.listener.NotifyListener;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.entity.HostIpAddress;
import com.teldatro.dc.storage.broker.model.enums.LayerEnum;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class ConfigYmlRegister extends AbstractRegister {

    /**
     * SafeConstructor limits loading to plain maps, lists and scalars, which the map casts in
     * initConfig rely on.
     */
    private Yaml yaml = new Yaml(new SafeConstructor());

    private final UrlConfig urlConfig;

    private static final Logger log = LoggerFactory.getLogger(ConfigYmlRegister.class);

    // 可能为null
    private AbstractRegister discovery;

    public ConfigYmlRegister(UrlConfig urlConfig, AbstractRegister discovery) {
        this.urlConfig = urlConfig;
        this.discovery = discovery;
    }

    @Override
    public void doRegister(String ipList) {
        if (discovery == null) {
            log.info("配置文件下不支持注册");
            return;
        }
        discovery.doRegister(ipList);
    }

    @Override
    public List<HostIpAddress> doRefreshInstances(String serviceName) {
        if (discovery == null) {
            log.info("配置文件下不支持刷新实例");
            return Collections.emptyList();
        }
        return discovery.doRefreshInstances(serviceName);
    }

    @Override
    public void doSubscribeDiscovery(String serviceName) {
        if (discovery == null) {
            log.info("配置文件下无法获取其他微服务信息");
            return;
        }
        discovery.doSubscribeDiscovery(serviceName);
    }

    @Override
    public void doSubscribe(NotifyListener listener) {
        // Config is loaded before the delegate subscribes so that notifyAllLayer below sees it. A
        // delegate from NacosRegisterFactory.buildAbstractRegister has no config service, so its
        // own subscribe only registers this host.
        initConfig();
        if (discovery != null) {
            discovery.doSubscribe(listener);
        } else {
            log.info("配置文件下不支持订阅");
        }
        notifyAllLayer(listener);
    }

    public void initConfig() {
        if (super.serviceConfig != null) {
            return;
        }
        if (urlConfig == null || StringUtils.isEmpty(urlConfig.getPath())) {
            return;
        }
        // LinkedHashMap keeps layers in LayerEnum order, and top-level YAML keys that match no
        // layer code are dropped. A file with two layer keys and one other key yields two entries.
        Map<String, Map<String, Object>> configMap = new LinkedHashMap<>();

        try {
            super.serviceConfig = new ServiceConfig();
            Map<String, Map<String, Object>> tempMap = (Map<String, Map<String, Object>>) yaml.load(getClass().getClassLoader().getResourceAsStream(urlConfig.getPath()));
            for (LayerEnum layerEnum : LayerEnum.values()) {
                Map<String,Object> value = tempMap.get(layerEnum.getCode());
                if (value != null) {
                    configMap.put(layerEnum.getCode(), value);
                }
            }
        } catch (Exception e) {
            // Load or cast failures are only printed, which leaves configMap empty so the check
            // below throws.
            e.printStackTrace();
        }
        if (!configMap.isEmpty()) {
            standardLayer(configMap);
        } else {
            log.error("无任何相关配置");
            throw new RuntimeException("无任何相关配置");
        }
    }
}
