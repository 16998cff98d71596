package com.teldatro.dc.log.kafka.producer.sdk.config;

/**
 * Description:
 * 让log组件内所有依赖都免于延时加载
 */
public interface LazyExclude {
}
