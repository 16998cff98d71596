package com.teldatro.dc.log.kafka.producer.sdk.logging;

/**
 * 日志加载接口
 *
 */
public interface ILogging {

    /**
     * 加载日志配置
     */
    void loadConfiguration();
}
