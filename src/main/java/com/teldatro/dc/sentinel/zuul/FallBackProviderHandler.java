/*
 * Gives Sentinel's Zuul adapter its block-fallback providers once all singleton beans exist. It
 * collects every bean of the provider type from the bean factory and registers each one with the
 * static fallback manager. When none are defined, it registers the adapter's default provider
 * instead. Because this runs after singleton creation, provider beans declared anywhere in the
 * context are already known when the lookup happens.
 */
package com.teldatro.dc.sentinel.zuul;

import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.DefaultBlockFallbackProvider;
import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.ZuulBlockFallbackManager;
import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.ZuulBlockFallbackProvider;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 *
 * @description: Instantiate all ZuulBlockFallbackProvider bean after singleton is instantiated.
 */
@Component
public class FallBackProviderHandler implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(FallBackProviderHandler.class);

    private final DefaultListableBeanFactory beanFactory;

    public FallBackProviderHandler(DefaultListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /**
     * add ZuulBlockFallbackProvider bean
     *
     */
    @Override
    public void afterSingletonsInstantiated() {
        // 获取 全部 ZuulBlockFallbackProvider
        Map<String, ZuulBlockFallbackProvider> providerMap = beanFactory.getBeansOfType(ZuulBlockFallbackProvider.class);
        // CollectionUtils.isEmpty treats a null map the same as an empty one, so the default is
        // used whenever the lookup finds no provider bean.
        if (!CollectionUtils.isEmpty(providerMap)) {
            providerMap.forEach((k, v) -> {
                log.info("[FallBackProviderHandler] Register ZuulBlockFallbackProvider name:{}, instance: {}", k, v);
                // Every found provider is added to the static manager, which looks providers up
                // when a request is blocked.
                ZuulBlockFallbackManager.registerProvider(v);
            });
        } else {
            log.info("[FallBackProviderHandler] Register default fallback provider -> DefaultBlockFallbackProvider. ");
            // The default is added only on this path, so defining any provider bean means this
            // code does not register the default.
            ZuulBlockFallbackManager.registerProvider(new DefaultBlockFallbackProvider());
        }
    }


}
