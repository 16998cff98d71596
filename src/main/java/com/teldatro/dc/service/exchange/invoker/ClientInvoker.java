package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.upload.UploadConfig;

/**
 * Invoker bound to exchange clients, identified by key and type and able to be swapped or
 * reconfigured at runtime.
 */
public interface ClientInvoker<T> extends Invoker{

    /**
     * 添加exchange client
     * @param exchangeClient
     * @return 是否添加成功
     */
    boolean addExchangeClient(ExchangeClient exchangeClient);

    /**
     * 更新信息
     * @param uploadConfig
     * @return 是否更新成功
     */
    boolean updateClient(UploadConfig uploadConfig);

    /**
     * invoker key
     * @return key
     */
    String getKey();

    /**
     * invoker type
     * @return type
     */
    String getType();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 设置是否可用
     * @param available
     */
    void setAvailable(boolean available);
}
