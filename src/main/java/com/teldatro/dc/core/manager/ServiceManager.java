/*
 * Finds DcService implementations through ServiceLoader, prepares each against configuration read
 * from a RegisterManager, starts it, and later initializes only the ones that started. Started
 * services are kept by name for getService and existsService. initConfigByRegister must run first;
 * until then no service is registered and getRegisterManager returns null.
 */
package com.teldatro.dc.core.manager;

import com.teldatro.dc.core.manager.register.RegisterManager;
import com.teldatro.dc.core.manager.register.ServiceConfig;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.exception.ServiceManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一个服务的加载注册机
 **/

public class ServiceManager {

    private static final Logger log = LoggerFactory.getLogger(ServiceManager.class);
    /**
     * 是否加载完成
     */
    private boolean finishLoad = false;

    /**
     * 已经加载的内容
     */
    private Map<String,DcService> loadService = new HashMap<>();

    private RegisterManager registerManager;

    public void initConfigByRegister(String address , String username , String password, String namespace, String dataId , String groupId , String external,String serverEndpoint){
        ServiceLoader<DcService> moduleService = ServiceLoader.load(DcService.class);
        registerManager = new RegisterManager(address, username, password, namespace, dataId, groupId, external, serverEndpoint);
        ServiceConfig serviceConfig = registerManager.getConfig();
        GlobalConfigProperties globalConfigProperties = registerManager.getConfigProperties();
        for(DcService service: moduleService){
            // A service with no registered config entry gets an empty selector list rather than
            // null.
            List<String> active = new ArrayList<>();
            if(serviceConfig.existService(service.name())){
                active = serviceConfig.getService(service.name()).getSelector();
            }
            // prepare runs before config() is read below, so the map passed to
            // updateServiceConfigByProperties comes from the prepared service.
            service.prepare(active,globalConfigProperties);

            if(serviceConfig.existService(service.name())){
                registerManager.updateServiceConfigByProperties(service.config(),serviceConfig.getService(service.name()));
            }

            boolean start = service.start(this);
            if(start){
                log.info("{}服务启动成功",service.name());
                // Only started services are stored; a later service reporting the same name
                // replaces the earlier entry.
                loadService.put(service.name(),service);
            }else {
                log.info("{}服务启动失败",service.name());
            }
        }

        //初始化已启动的服务
        for(Map.Entry<String, DcService> entry: loadService.entrySet()){
            // initialize is called only after every service has had its start attempt, so each one
            // can look up the others. HashMap iteration gives no fixed order.
            entry.getValue().initialize();
        }

        finishLoad = true;
    }


    public RegisterManager getRegisterManager(){
        return this.registerManager;

    }

    public DcService getService(String name){
        if( !loadService.containsKey(name)){
            // An unknown or failed service throws ServiceManagerException rather than returning
            // null; call existsService first to avoid it.
            throw new ServiceManagerException(name+"服务并没有加载");
        }
        return loadService.get(name);
    }

    public boolean existsService(String name){
        if(loadService.containsKey(name)){
            return true;
        }
        return false;
    }


}
