package com.teldatro.dc.service.register;

import com.teldatro.dc.service.register.listener.NotifyListener;
import com.teldatro.dc.storage.broker.entity.HostIpAddress;

/**
 *
 * 注册服务组中心
 */
public interface Register {

    /**
     * 监听注册组中心存储块信息变化
     * @param listener 监听者
     */
    void subscribe(NotifyListener listener);

    /**
     *  手动注册
     * @param ipList String
     * @return boolean
     */
    boolean register(String ipList);

    /**
     * 订阅其他微服务信息
     * @param serviceName
     */
    void subscribeDiscovery(String serviceName);

    /**
     * Picks one instance of the named service.
     */
    HostIpAddress getOneInstance(String serviceName);

    /**
     * Tells whether ip is among the known instances of the service.
     */
    boolean containsIp(String serviceName, String ip);
}
