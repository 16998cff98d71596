/*
 * Keeps the invokers for the lower layer and pushes configuration changes to them as a register
 * reports layer blocks. A lower-layer block creates an invoker for each new group key and adds it
 * to the router chain and the invoker map; existing invokers are updated in place. A block from
 * any other layer is applied as a config update to every invoker already held. Listing an
 * invocation asks the router chain, which starts with a StorageRouter, for matching invokers.
 * subscribe must be called before any block arrives, and notify is synchronized so blocks are
 * applied one at a time.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.protocol.StorageProtocol;
import com.teldatro.dc.service.register.listener.NotifyListener;
import com.teldatro.dc.service.router.RouterChain;
import com.teldatro.dc.service.router.StorageRouter;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.enums.LayerEnum;
import com.teldatro.dc.storage.broker.model.exception.RegisterException;
import com.teldatro.dc.storage.broker.upload.UploadConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RegisterDirectory 上报 上传时 配置更新
 */
public class RegisterDirectory<T>  extends AbstractDirectory<T> implements NotifyListener{

    private static final Logger log = LoggerFactory.getLogger(RegisterDirectory.class);

    private final Register register;

    /**
     *  可用于负载均衡
     */
    protected RouterChain<T> routerChain;

    /**
     * 上传客户端
     */
    private volatile Map<String, ClientInvoker<T>> invokerMap;

    private volatile boolean forbidden = false;

    /**
     * Protocol used to build each new lower-layer invoker.
     */
    private StorageProtocol protocol = ExtensionLoader.getExtensionLoader(StorageProtocol.class).getAdaptive();

    public RegisterDirectory(Register register) {
        this.register = register;
        invokerMap = new ConcurrentHashMap<>();
        routerChain = new RouterChain<>();
        routerChain.addRouter(new StorageRouter());
    }

    @Override
    public synchronized void notify(ServiceConfig.BlockRealize block) {
        if (block == null) {
            log.info("block is null");
            return;
        }
        if(LayerEnum.LOWER_LAYER.getCode().equals(block.getLayerName())){
            refreshLowerInvoker(block);
        }else{
            refreshUpperClient(block);
        }
    }

    @Override
    protected List<ClientInvoker<T>> doList(Invocation invocation) {
        // forbidden makes listing fail with RegisterException instead of returning an empty list.
        if (forbidden) {
            throw new RegisterException("no provider");
        }
        List<ClientInvoker<T>> invokers = routerChain.router(invocation);
        // A null router result becomes an empty list, so callers never get null.
        return invokers == null ? Collections.emptyList() : invokers;
    }

    /**
     * 仅是更新配置必刷新客户端
     * @param block
     */
    private void refreshUpperClient(ServiceConfig.BlockRealize block) {
        // Each group is sent to every held invoker, so two groups and three invokers give six
        // updates. With no invokers yet, an upper block changes nothing.
        for (Map.Entry<String, ServiceConfig.GroupRealize> entry : block.getBlockProperty().entrySet()) {
            ServiceConfig.GroupRealize groupRealize = entry.getValue();
            for (Map.Entry<String,ClientInvoker<T>> entryInvoker : invokerMap.entrySet()) {
                UploadConfig uploadConfig = new UploadConfig(block.getLayerName(), block.getModuleName(), block.getBlockName(), entry.getKey(), groupRealize.getBlockProperty());
                // A false result is only logged, and the loop goes on with the other invokers and
                // groups.
                boolean result = entryInvoker.getValue().updateClient(uploadConfig);
                if (result) {
                    log.info("更新 layName:{}, service:{}, block:{}, name:{}, invokerName:{} 成功", uploadConfig.getLayerName(), uploadConfig.getServiceName(), uploadConfig.getBlockName(), uploadConfig.getName(), entryInvoker.getKey());
                } else {
                    log.error("更新 layName:{}, service:{}, block:{}, name:{}, invokerName:{} 失败" , uploadConfig.getLayerName(), uploadConfig.getServiceName(), uploadConfig.getBlockName(), uploadConfig.getName(), entryInvoker.getKey());
                }
            }
        }
    }

    // 除了首次外 ip , port , name 都只是更新配置
    private void refreshLowerInvoker(ServiceConfig.BlockRealize block) {
        // New invokers are gathered here first so the router chain and invokerMap each receive
        // them in one call.
        Map<String, ClientInvoker<T>> newInvokerMap = new HashMap<>();
        for (Map.Entry<String, ServiceConfig.GroupRealize> entry : block.getBlockProperty().entrySet()) {
            String key = entry.getKey();
            ClientInvoker<T> invoker = invokerMap.get(key);
            ServiceConfig.GroupRealize groupRealize = entry.getValue();
            if (invoker == null) {
                try {
                    UrlConfig urlConfig = new UrlConfig("cloud", block.getBlockName(), entry.getKey(),
                            groupRealize.getBlockProperty(), key);
                    // On failure invoker stays null and is not stored under the key below.
                    invoker = (ClientInvoker) protocol.reference(urlConfig);
                } catch (Exception exception) {
                    log.error("create invoker catch exception:{}", exception.toString());
                }
                if (invoker != null) {
                    newInvokerMap.put(key, invoker);
                }
                // A new invoker is built from this group's properties, so no update follows for
                // it.
                continue;
            }
            UploadConfig uploadConfig = new UploadConfig(block.getLayerName(), block.getModuleName(), block.getBlockName(), entry.getKey(), groupRealize.getBlockProperty());
            // The update result is ignored here, unlike in refreshUpperClient.
            invoker.updateClient(uploadConfig);
        }
        List<ClientInvoker<T>> newInvokers = Collections.unmodifiableList(new ArrayList<>(newInvokerMap.values()));
        // Only new invokers go to the router chain. Keys missing from this block are neither
        // removed nor updated, so their invokers stay in invokerMap.
        routerChain.addInvokers(newInvokers);
        invokerMap.putAll(newInvokerMap);
    }

    public void subscribe() {
        // Passes this directory as the listener, so the register's config notifications arrive
        // through notify.
        register.subscribe(this);
    }
}
