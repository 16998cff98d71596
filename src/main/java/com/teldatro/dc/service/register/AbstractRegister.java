/*
 * Base registry that tracks service instances and turns nested configuration maps into the
 * ServiceConfig layer, module, block and group tree. Subclasses supply subscription, IP
 * registration, discovery and instance refresh, and set serviceConfig. refreshInstances replaces a
 * service's address list and IP set together and resets the balancer, and getOneInstance then
 * picks from that list through the balancer. standardLayer walks the configuration down through
 * modules, blocks and groups, and notifyAllLayer later walks the same tree to push each block to a
 * listener.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.balance.Balance;
import com.teldatro.dc.balance.PoolingBalance;
import com.teldatro.dc.service.register.listener.NotifyListener;
import com.teldatro.dc.storage.broker.entity.HostIpAddress;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>Title: AbstractRegister</p>
 * <p>Description: 抽象注册</p>
 */
public abstract class AbstractRegister implements Register {

    private final static Logger log = LoggerFactory.getLogger(AbstractRegister.class);

    /**
     * Listeners kept in a HashSet, so subscribing the same listener twice stores it once.
     */
    private final Set<NotifyListener> subscribed = new HashSet<>();

    /**
     * Service name to its latest instance list; seeded empty by subscribeDiscovery and replaced by
     * refreshInstances.
     */
    protected Map<String, List<HostIpAddress>> addressMap;

    /**
     * Service name to the set of IPs from the last non-empty refresh, read by containsIp.
     */
    protected Map<String, Set<String>> ipRegisterMap;

    /**
     * Must be set by a subclass before standardLayer runs; notifyAllLayer does nothing while it is
     * null.
     */
    protected ServiceConfig serviceConfig;

    /**
     * Chooses an index into an instance list and is reset after each refresh.
     */
    private Balance registerBalance;


    public AbstractRegister() {
        //initialize properties
        this.addressMap = new ConcurrentHashMap<>();
        this.ipRegisterMap = new ConcurrentHashMap<>();
        this.registerBalance = new PoolingBalance();
    }

    /**
     * 订阅
     *
     * @param listener 订阅通知
     */
    @Override
    public void subscribe(NotifyListener listener) {
        this.subscribed.add(listener);
        // The listener is recorded before the subclass hook runs.
        this.doSubscribe(listener);
    }

    @Override
    public boolean register(String ipList) {
        try {
            // Any exception from the subclass is logged and reported as false instead of
            // propagating.
            this.doRegister(ipList);
            return true;
        } catch (Exception exception) {
            log.error("register invoker exception: ", exception);
            return false;
        }
    }

    /**
     * 订阅发现
     *
     * @param serviceName 服务名称
     */
    @Override
    public void subscribeDiscovery(String serviceName) {
        // Only the first call for a non-empty name seeds an empty list and starts discovery;
        // repeated names are no-ops.
        if (StringUtils.isNotEmpty(serviceName) && !addressMap.containsKey(serviceName)) {
            this.addressMap.put(serviceName, new ArrayList<>());
            this.doSubscribeDiscovery(serviceName);
        }
    }

    @Override
    public HostIpAddress getOneInstance(String serviceName) {
        if (StringUtils.isNotEmpty(serviceName)) {
            List<HostIpAddress> instances = addressMap.get(serviceName);
            int pos = registerBalance.nextIndex(instances.size());
            // A balancer result of -1 is reported to callers as null.
            if (pos == -1) {
                return null;
            }
            return instances.get(pos);
        }
        return null;
    }

    @Override
    public boolean containsIp(String serviceName, String ip) {
        // Unknown services and missing IPs both give false.
        Set<String> ips = ipRegisterMap.get(serviceName);
        if (ips != null && ips.contains(ip)) {
            return true;
        }
        return false;
    }

    public void refreshInstances(String serviceName) {
        List<HostIpAddress> instances = this.doRefreshInstances(serviceName);
        // An empty or null refresh keeps the previous instances and IPs.
        if (instances != null && !instances.isEmpty()) {
            addressMap.put(serviceName, instances);
            // Example: instances with IPs a and b give the set {a, b}, replacing the old set as a
            // whole.
            Set<String> ipSet = instances.stream().map(HostIpAddress::getIpAddress).collect(Collectors.toSet());
            ipRegisterMap.put(serviceName, ipSet);
            // Reset after both maps change, so the balancer starts over on the new list.
            registerBalance.init();
        }
    }


    /**
     * Null blocks or listeners are logged and skipped, never passed to the listener.
     */
    protected void notify(NotifyListener listener, ServiceConfig.BlockRealize blockRealize) {
        if (blockRealize == null) {
            log.error("block is null");
            return;
        }
        if (listener == null) {
            log.error("listener is null");
            return;
        }
        listener.notify(blockRealize);
    }

    /**
     * 订阅
     *
     * @param listener 订阅通知
     */
    public abstract void doSubscribe(NotifyListener listener);

    /**
     * 注册Ip
     *
     * @param ipaddress ip地址
     */
    public abstract void doRegister(String ipaddress);

    /**
     * 订阅发现
     *
     * @param serviceName 服务名称
     */
    public abstract void doSubscribeDiscovery(String serviceName);

    /**
     * 刷新实例
     *
     * @param serviceName 服务名称
     */
    public abstract List<HostIpAddress> doRefreshInstances(String serviceName);

    /**
     * 标准化层级
     *
     * @param configMap 配置Map
     */
    protected void standardLayer(Map<String, Map<String, Object>> configMap) {
        for (Map.Entry<String, Map<String, Object>> serviceEntry : configMap.entrySet()) {
            // Each top-level key becomes a layer whose value holds its modules.
            ServiceConfig.LayerRealize layer = serviceConfig.addLayer(serviceEntry.getKey());
            standardModule(layer, serviceEntry.getValue());
        }
    }


    /**
     * 标准化模块
     *
     * @param layer     层级
     * @param configMap 配置Map
     */
    protected void standardModule(ServiceConfig.LayerRealize layer, Map<String, Object> configMap) {
        for (Map.Entry<String, Object> serviceEntry : configMap.entrySet()) {
            // Non-map values are skipped, so only map entries become modules.
            if (serviceEntry.getValue() instanceof Map) {
                Map<String, Object> value = (Map<String, Object>) serviceEntry.getValue();
                List<String> moduleName = new ArrayList<>();
                // With "selector" set, only the listed keys are selected, e.g. "a,b" gives [a, b];
                // without it, every key of the module map is selected.
                if (value.containsKey("selector")) {
                    moduleName = Arrays.stream(value.get("selector").toString().split(",")).collect(Collectors.toList());
                } else {
                    moduleName = new ArrayList<>(value.keySet());
                }
                ServiceConfig.ModuleRealize moduleRealize = layer.addModule(serviceEntry.getKey(), moduleName);
                updateModuleConfig(moduleRealize, value);
            }
        }
    }

    /**
     * 更新模块配置
     *
     * @param moduleRealize 模块实现
     * @param serviceConfig 服务配置
     */
    protected void updateModuleConfig(ServiceConfig.ModuleRealize moduleRealize, Map<String, Object> serviceConfig) {
        for (Map.Entry<String, Object> entry : serviceConfig.entrySet()) {
            // Only keys in the selector become blocks, so with selector "a,b" an entry "c" is
            // ignored.
            if (moduleRealize.getSelector().contains(entry.getKey())) {
                standardBlock(moduleRealize, entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * 标准化块
     *
     * @param moduleRealize 模块实现
     * @param blockName     块名称
     * @param blockValue    块值
     */
    protected void standardBlock(ServiceConfig.ModuleRealize moduleRealize, String blockName, Object blockValue) {
        // Groups are filled before the block is attached to the module.
        ServiceConfig.BlockRealize blockRealize = new ServiceConfig.BlockRealize(blockName, moduleRealize);
        updateGroupBlock(blockRealize, blockValue);
        moduleRealize.addBlockProperty(blockName, blockRealize);
    }


    /**
     * 修改组块
     *
     * @param blockRealize 块实现
     * @param value        值
     */
    protected void updateGroupBlock(ServiceConfig.BlockRealize blockRealize, Object value) {
        // A non-map value leaves the block without groups.
        if (value instanceof Map) {
            Map configMap = (Map) value;
            for (Object serviceEntry : configMap.entrySet()) {
                Map.Entry entry = (Map.Entry) serviceEntry;
                // Each map-valued entry becomes a group named by its key, filled by updateBlock.
                if (entry.getValue() instanceof Map) {
                    String tempName = entry.getKey().toString();
                    ServiceConfig.GroupRealize groupRealize = new ServiceConfig.GroupRealize();
                    updateBlock(groupRealize, tempName, entry.getValue());
                    blockRealize.addBlockProperties(tempName, groupRealize);
                } else {
                    ServiceConfig.GroupRealize groupRealize = new ServiceConfig.GroupRealize();
                    // On the first non-map value, the whole map becomes one group named after the
                    // block and the loop stops; groups added from earlier entries stay.
                    groupRealize.addGroupProperties(blockRealize.getBlockName(), configMap);
                    blockRealize.addBlockProperties(blockRealize.getBlockName(), groupRealize);
                    return;
                }
            }
        }
    }


    /**
     * 更新块
     *
     * @param groupRealize 组块实现
     * @param name         名称
     * @param value        值
     * @return 数值
     */
    protected int updateBlock(ServiceConfig.GroupRealize groupRealize, String name, Object value) {
        // Stores only maps whose entries are all leaves, keyed by the path joined with "_@_". A
        // leaf returns 1; a map takes the lowest child result, stores itself if that is above 0
        // and returns it minus one. Example: name "g" with {a: {x: 1}}: x returns 1, so "g_@_a" is
        // stored and returns 0; "g" then gets 0 and is not stored. An empty map keeps
        // Integer.MAX_VALUE and is stored.
        if (value instanceof Map) {
            Map configMap = (Map) value;
            int num = Integer.MAX_VALUE;
            for (Object serviceEntry : configMap.entrySet()) {
                Map.Entry entry = (Map.Entry) serviceEntry;
                String tempName = entry.getKey().toString();
                // An empty name leaves child keys unprefixed.
                if (StringUtils.isNotEmpty(name)) {
                    tempName = name + "_@_" + tempName;
                }
                int finalNum = updateBlock(groupRealize, tempName, entry.getValue());
                num = Math.min(finalNum, num);
            }
            if (num > 0) {
                groupRealize.addGroupProperties(name, configMap);
                num--;
            }
            return num;
        }
        return 1;
    }

    protected void notifyAllLayer(NotifyListener listener) {
        // Visits layer, module and selector names in order; a selector name with no block gives
        // null, which notify logs and skips.
        if (serviceConfig == null) {
            return;
        }
        for (String layerName : serviceConfig.getLayerList()) {
            ServiceConfig.LayerRealize layerRealize = serviceConfig.getLayer(layerName);
            for (String moduleName : layerRealize.getModuleList()) {
                ServiceConfig.ModuleRealize moduleRealize = layerRealize.getModule(moduleName);
                for (String selectorName : moduleRealize.getSelector()) {
                    ServiceConfig.BlockRealize blockRealize = moduleRealize.getProperties(selectorName);
                    notify(listener, blockRealize);
                }
            }
        }
    }
}
