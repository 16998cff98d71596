package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.service.exchange.invoker.Invoker;

/**
 * getProxy turns an invoker into an object of an interface; getWrapper turns an object back into
 * an invoker.
 */
@Use("javassist")
public interface ProxyFactory {

    /**
     * 设置代理信息
     *
     * @param invoker    代理执行器
     * @param interfaces 代理接口
     * @return 代理类
     */
    <T> T getProxy(Invoker<T> invoker, Class<?> interfaces);

    /**
     * 获取包含方法的代理类
     *
     * @param proxy 代理类
     * @return invoker
     */
    <T> Invoker<T> getWrapper(T proxy);

}
