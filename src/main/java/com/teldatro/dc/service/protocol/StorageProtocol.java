package com.teldatro.dc.service.protocol;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.register.Register;
import com.teldatro.dc.storage.broker.config.UrlConfig;

/**
 * <p>Title: StorageProtocol</p>
 * <p>Description: 存储协议</p>
 */
@Use
public interface StorageProtocol {

    /**
     * 存储调用器
     * @param urlConfig 配置信息
     * @return 存储调用器
     * @param <T> 泛型
     */
    @Adaptive("identity")
    <T> Invoker<T> reference(UrlConfig urlConfig);

    /**
     * 获取存储注册器
     * @param urlConfig 配置信息
     * @return 存储注册器
     */
    @Adaptive("identity")
    Register getRegister(UrlConfig urlConfig);
}
