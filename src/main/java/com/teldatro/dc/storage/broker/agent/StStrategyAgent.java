/*
 * Selects a BaseService implementation by numeric storage type. After injection, init copies every
 * BaseService bean from the Spring context into a static concurrent map keyed by bean name.
 * getStrategy scans those beans, reads each class's StorageTypeAnnotation and returns the first
 * whose type equals the argument. If none matches, it throws a RuntimeException.
 */
package com.teldatro.dc.storage.broker.agent;

import com.google.common.collect.Maps;
import com.teldatro.dc.storage.broker.annotation.StorageTypeAnnotation;
import com.teldatro.dc.storage.broker.service.BaseService;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;

@Service
public class StStrategyAgent {

    @Autowired
    private ApplicationContext applicationContext;

    private final static Map<String, BaseService> strategy_cache_map = Maps.newConcurrentMap();

    //服务类初始化之后将 strategy_cache_map 初始化
    @PostConstruct
    private void init(){
        // The map is static, so it is shared by all instances. putAll replaces any entry with the
        // same bean name.
        strategy_cache_map.putAll(applicationContext.getBeansOfType(BaseService.class));
    }

    public BaseService getStrategy(Integer type){
        // If several beans declare the same type, the map's iteration order decides which one is
        // returned.
        Optional<BaseService> strategy = strategy_cache_map.values().stream().map(baseService -> {
            StorageTypeAnnotation stAnnotation = AnnotationUtils.findAnnotation(baseService.getClass(), StorageTypeAnnotation.class);

            // Objects.equals compares the unboxed annotation value with the Integer argument, so a
            // null type never matches and ends in the exception below.
            if (Objects.equals(stAnnotation.type(), type))
                return baseService;
            return null;
        }).filter(Objects::nonNull).findFirst();
        if(strategy.isPresent())
            return strategy.get();

        throw new RuntimeException("策略获得失败");
    }
}
