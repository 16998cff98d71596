package com.teldatro.dc.log.service.dubbo;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.entity.LogFlume;
import com.teldatro.dc.log.model.request.LogConfigRequest;
import com.teldatro.dc.log.model.request.LogFlumeRequest;

/**
 * Flume configuration and process control operations, all returning results wrapped in GG.
 */
public interface LogFlumeDubboService {


    /**
     * 编辑/保存flume日志
     *
     * @param logFlume flume配置信息
     * @return 编辑/保存后的配置信息
     */
    GG<?> saveOrUpdateLogFlume(LogFlume logFlume);

    /**
     * 获取flume日志配置
     *
     * @param flumeRequest 查找条件
     * @return 配置信息
     */
    GG<?> getLogFlumes(LogFlumeRequest flumeRequest);

    /**
     * 启动flume服务
     *
     * @param logConfig
     * @return
     */
    GG<?> runFlumeScript(LogConfigRequest logConfig);

    /**
     * 停止flume 服务
     *
     * @param logConfig
     * @return
     */
    GG<?> stopFlumeScript(LogConfigRequest logConfig);
}
