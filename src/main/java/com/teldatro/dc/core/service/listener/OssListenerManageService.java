/*
 * Keeps an ordered list of listeners. When the service starts, it adds a storage annotation
 * listener and runs every listener once. Here only start calls process, so annotation scanning and
 * service wiring happen at startup. prepare only records the global configuration.
 */
package com.teldatro.dc.core.service.listener;

import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.listener.type.Listener;
import com.teldatro.dc.core.service.listener.type.StorageAnnotationListener;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 维护监听生成类
 */
public class OssListenerManageService implements ListenerManageService {

    /**
     * Listeners in registration order. process walks the list from front to back, and a listener
     * registered twice runs once for each entry.
     */
    private List<Listener> listenerList;
    private ServiceManager serviceManager;
    private GlobalConfigProperties globalConfigProperties;
    private final String name = "listener";

    public OssListenerManageService() {
        listenerList = new ArrayList<>();
    }

    @Override
    public void register(Listener listener) {
        listenerList.add(listener);
    }

    @Override
    public void process() {
        for (Listener listener : listenerList) {
            listener.notifyAllClass();
        }
    }

    /**
     * 开启服务，注册注解加载类
     *
     * @param serviceManager 注册管理器
     * @return 是否开启服务
     */
    @Override
    public boolean start(ServiceManager serviceManager) {
        // The nested listeners fetch the cloud, datasource, search, id and stream services from
        // the manager in their constructors. Those services must therefore already be registered
        // before this start runs.
        StorageAnnotationListener storageAnnotationListener = new StorageAnnotationListener(serviceManager);
        //注册
        register(storageAnnotationListener);
        this.serviceManager = serviceManager;
        //执行
        process();
        return true;
    }

    /**
     * 服务名称
     *
     * @return 服务名称
     */
    @Override
    public String name() {
        return name;
    }

    /**
     * 服务配置
     *
     * @return 服务配置
     */
    @Override
    public Map<String, ServiceDcConfig> config() {
        return null;
    }

    /**
     * 执行接口
     *
     * @param active               激活对象
     * @param globalConfigProperties 全局配置
     */
    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        this.globalConfigProperties = globalConfigProperties;
    }

    /**
     * 执行操作接口
     */
    @Override
    public void initialize() {

    }
}
