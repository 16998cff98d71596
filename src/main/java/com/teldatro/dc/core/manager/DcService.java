package com.teldatro.dc.core.manager;

import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;

import java.util.List;
import java.util.Map;

/**
 * 基础DC的服务
 **/

public interface DcService {

    /**
     * 核心启动处理
     * @param serviceManager
     * @return
     */
    boolean start(ServiceManager serviceManager);

    /**
     * 注册的服务名称
     * @return
     */
    String name();

    /**
     * 设置的配置内容
     * @return
     */
    Map<String, ServiceDcConfig> config();

    /**
     * 准备配置完成的事项
     * @param active
     * @param properties
     */
    void prepare(List<String> active, GlobalConfigProperties properties);

    /**
     * 全部服务启动完成后的初始化
     */
    void initialize();

}
