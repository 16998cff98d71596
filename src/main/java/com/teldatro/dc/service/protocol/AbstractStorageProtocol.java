/*
 * Base storage protocol whose reference hands off to the subclass hook storageBindRefer, while
 * getRegister returns null here. Invokers created by subclasses are kept in a shared list.
 */
package com.teldatro.dc.service.protocol;

import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.register.Register;
import com.teldatro.dc.storage.broker.config.UrlConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Title: AbstractStorageProtocol</p>
 * <p>Description: 存储协议默认实现</p>
 */
public abstract class AbstractStorageProtocol implements StorageProtocol {

    /**
     * Copy-on-write list, so invokers can be added while other threads iterate it.
     */
    protected final List<Invoker<?>> invokers = new CopyOnWriteArrayList<>();

    @Override
    public <T> Invoker<T> reference(UrlConfig urlConfig) {
        return storageBindRefer(urlConfig);
    }

    @Override
    public Register getRegister(UrlConfig urlConfig) {
        return null;
    }

    /**
     * 存储协议,链接服务
     * @param urlConfig 配置信息
     * @param <T> 泛型
     * @return 存储调用器
     */
    protected abstract <T> Invoker<T> storageBindRefer(UrlConfig urlConfig);
}
