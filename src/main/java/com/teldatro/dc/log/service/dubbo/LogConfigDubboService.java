package com.teldatro.dc.log.service.dubbo;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.request.AppRequest;
import com.teldatro.dc.log.model.request.HostInfoRequest;
import com.teldatro.dc.log.model.request.LogConfigRequest;

/**
 * Flume collection config and server listing operations; every method wraps its result in GG, so
 * callers check that wrapper rather than catching exceptions.
 */
public interface LogConfigDubboService {


    /**
     * 查找flume收集日志配置
     *
     * @param request 查找条件
     * @return 分页数配置数据
     */
    GG<?> getLogConfigPage(LogConfigRequest request);

    /**
     * 保存或者更新flume配置信息
     *
     * @param request flume配置数据
     * @return 更新或者保存后的数据
     */
    GG<?> saveOrUpdateConfigs(LogConfigRequest request);

    /**
     * 删除flume配置信息
     *
     * @param id 配置ID
     * @return
     */
    GG<?> deleteConfig(Integer id);

    /**
     * 获取服务器信息
     *
     * @param request 查找条件
     */
    GG<?> getHostInfoPage(HostInfoRequest request);

    /**
     * 查询app名称
     *
     * @param request
     * @return
     */
    GG<?> getApplyList(AppRequest request);

    /**
     * 获取服务列表
     *
     * @param request 条件查询
     * @return 服务信息
     */
    GG<?> getExistServerPage(HostInfoRequest request);

    /**
     * 删除服务
     *
     * @param serverId 服务id
     * @return 删除结果
     */
    GG<?> deleteExistServer(Integer serverId);

    /**
     * 查询flume服务器列表
     *
     * @param request
     * @return
     */
    GG<?> getExistFlumeServerPage(HostInfoRequest request);

}
