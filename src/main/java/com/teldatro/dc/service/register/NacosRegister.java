/*
 * Registers host instances with a Nacos naming service, looks up healthy instances of other
 * services, and loads layered YAML configuration from a Nacos config service. On subscribe, when a
 * config service is present, it loads the config and notifies the listener of every layer; then,
 * when a naming service is present, it registers this host. The instance list registered last is
 * kept in currentInstance, so a manual register call withdraws that list before registering the
 * new one. Discovery reads the current healthy instances and then subscribes, so each naming event
 * triggers another refresh.
 */
package com.teldatro.dc.service.register;

import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;
import com.alibaba.nacos.api.naming.NamingService;
import com.alibaba.nacos.api.naming.listener.NamingEvent;
import com.alibaba.nacos.api.naming.pojo.Instance;
import com.teldatro.dc.service.register.listener.NotifyListener;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.entity.HostIpAddress;
import com.teldatro.dc.storage.broker.model.exception.RegisterException;
import com.teldatro.dc.util.NetUtils;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class NacosRegister extends AbstractRegister {

    private static final Logger log = LoggerFactory.getLogger(NacosRegister.class);

    // 注册 nacos
    private final NamingService namingService;

    // 订阅 配置
    private final ConfigService configService;

    /**
     * Only plain maps, lists and scalars are built, matching the map cast in initConfig.
     */
    private Yaml yaml = new Yaml(new SafeConstructor());

    private final UrlConfig urlConfig;

    /**
     * dataId and group are used both to fetch configuration and as the service name and group
     * under which instances are registered.
     */
    private final String dataId;

    private final String group;

    /**
     * 当前注册的实例
     */
    private List<Instance> currentInstance;

    public NacosRegister(UrlConfig urlConfig, NamingService namingService, ConfigService configService) {
        this.namingService = namingService;
        this.configService = configService;
        this.urlConfig = urlConfig;
        this.dataId = urlConfig.getDataId();
        this.group = urlConfig.getGroup();
        currentInstance = new ArrayList<>();
    }

    @Override
    public void doRegister(String ipList) {
        // Entries without a colon are skipped, so "h1:80,h2" registers only h1 on port 80. A
        // non-numeric port makes parseInt throw before anything is registered.
        String[] ips = ipList.split(",");
        List<Instance> registerInstance = new ArrayList<>();
        for (String ip : ips) {
            int index = ip.indexOf(":");
            if (index != -1) {
                NetUtils.HostInfo hostInfo = new NetUtils.HostInfo();
                hostInfo.setIpAddress(ip.substring(0, index));
                hostInfo.setPort(Integer.parseInt(ip.substring(index + 1)));
                registerInstance.add(getNacosInstanceFromRegistration(hostInfo));
            }
        }
        // Passing currentInstance replaces the previous manual or startup registration rather than
        // adding to it.
        processInstance(currentInstance, registerInstance);
    }

    @Override
    public void doSubscribe(NotifyListener listener) {
        // execute hands the callback the config service field, and the block checks that same
        // field.
        execute(configService -> {
            // 订阅配置
            if (this.configService != null) {
                // initConfig throws RegisterException on failure, which skips both the listener
                // notification and the registration below.
                initConfig();
                notifyAllLayer(listener);
            }
            // 注册
            if (namingService != null) {
                initRegister();
            } else {
                log.info("配置文件下不支持订阅");
            }
        });
    }

    private void subscribeToUpdates(String serviceName) throws Exception {
        // Refresh failures inside the listener are logged and not rethrown.
        namingService.subscribe(serviceName, (event) -> {
            // 检测服务器端实例是否发生变化
            if (event instanceof NamingEvent) {
                try {
                    refreshInstances(serviceName);
                } catch (Exception e) {
                    log.error("Failed to refresh instances for service: {}", serviceName);
                }
            }
        });
    }

    @Override
    public void doSubscribeDiscovery(String serviceName) {
        // The first lookup runs before subscribing. A failed subscription is only logged, so later
        // changes would then not trigger refreshes.
        refreshInstances(serviceName);
        try {
            subscribeToUpdates(serviceName);
        } catch (Exception e) {
            log.error("Failed to subscribe to updates for service: {}", serviceName);
        }
    }

    @Override
    public List<HostIpAddress> doRefreshInstances(String serviceName) {
        List<HostIpAddress> result = new ArrayList<>();
        try {
            // 直接获取缓存列表
            List<Instance> cachedInstances = namingService.selectInstances(serviceName, true);
            // 分离缓存中健康实例
            List<Instance> healthyInstances = cachedInstances.stream()
                    .filter(Instance::isHealthy)
                    .collect(Collectors.toList());
            for (Instance instance : healthyInstances) {
                HostIpAddress hostIpAddress = new HostIpAddress();
                hostIpAddress.setIpAddress(instance.getIp());
                hostIpAddress.setPort(instance.getPort());
                hostIpAddress.setHostName("http://" + instance.getIp() + ":" + instance.getPort());
                result.add(hostIpAddress);
            }
            return result;
        } catch (NacosException e) {
            log.error("Failed to do refresh instances for service: {}", serviceName);
            // On a Nacos lookup error, callers receive null rather than an empty list.
            return null;
        }
    }

    private void initRegister() {
        NetUtils.HostInfo hostInfo = null;
        // An ip setting of "h:9000" gives host h on port 9000. A bare "h" leaves the port unset,
        // and the configured port fills it when positive. Without an ip setting the local host is
        // used, and a null result skips registration.
        if (urlConfig != null && StringUtils.isNotEmpty(urlConfig.getIp())) {
            String[] network = urlConfig.getIp().split(":");
            hostInfo = new NetUtils.HostInfo();
            hostInfo.setIpAddress(network[0]);
            if(network.length > 1){
                hostInfo.setPort(Integer.parseInt(network[1]));
            }
        } else {
            hostInfo = NetUtils.getLocalHost();
        }
        if (hostInfo == null) {
            return;
        }
        if (hostInfo.getPort() == null && urlConfig != null && urlConfig.getPort() > 0) {
            hostInfo.setPort(urlConfig.getPort());
        }
        Instance instance = getNacosInstanceFromRegistration(hostInfo);
        // No deregistration list is passed, and currentInstance becomes this single-element list.
        processInstance(null, Collections.singletonList(instance));
    }


    private void processInstance(List<Instance> deregisterInstance, List<Instance> registerInstance) {
        try {
            // Deregistration runs before registration, so an address present in both lists ends up
            // registered.
            if (deregisterInstance != null && !deregisterInstance.isEmpty()) {
                log.info("nacos 下掉机器：{}", deregisterInstance.stream().map(item -> item.getIp() + ":" + item.getPort()).collect(Collectors.joining(",")));
                namingService.batchDeregisterInstance(dataId, group, deregisterInstance);
            }
            if (registerInstance != null && !registerInstance.isEmpty()) {
                log.info("nacos 注册机器：{}", registerInstance.stream().map(item -> item.getIp() + ":" + item.getPort()).collect(Collectors.joining(",")));
                namingService.batchRegisterInstance(dataId, group, registerInstance);
            }
            // This assignment runs only when both Nacos calls succeed; a NacosException skips it
            // and is rethrown unchecked.
            currentInstance = registerInstance;
        } catch (NacosException e) {
           throw new RuntimeException(e);
        }
    }

    private Instance getNacosInstanceFromRegistration(NetUtils.HostInfo hostInfo) {
        Instance instance = new Instance();
        instance.setIp(hostInfo.getIpAddress());
        instance.setPort(hostInfo.getPort());
        // Each instance built here gets weight 1.0, so all weigh the same.
        instance.setWeight(1.0);
        return instance;
    }

    private void execute(ConfigServiceCallback callback) {
        callback.callback(this.configService);
    }

    /**
     * Runs until it succeeds once. Waits up to 5000 ms for the config; a failed fetch, or one
     * without content, leaves serviceConfig unset, so that the next subscribe fetches again, and
     * throws.
     */
    public void initConfig() {
        if (super.serviceConfig != null) {
            return;
        }
        try {
            super.serviceConfig = new ServiceConfig();
            // 层级：模块：块：多个组
            String content = configService.getConfig(dataId, group, 5000L);
            // A null result from YAML (empty content) throws here and lands in the catch.
            Map<String, Map<String, Object>> configMap = (Map<String, Map<String, Object>>) yaml.load(content);
            // An empty map leaves serviceConfig as a bare object, so later calls return early
            // without any layers.
            if (!configMap.isEmpty()) {
                standardLayer(configMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.serviceConfig = null;
            throw new RegisterException("nacos获取配置失败");
        }
    }


    /**
     * Callback that receives the config service; execute calls it once, synchronously.
     */
    interface ConfigServiceCallback {
        void callback(ConfigService configService);
    }
}
