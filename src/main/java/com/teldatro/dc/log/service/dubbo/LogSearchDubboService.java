package com.teldatro.dc.log.service.dubbo;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.request.LogConfigRequest;
import com.teldatro.dc.log.model.request.QueryRequest;

/**
 * Log search over ES; two query overloads differ in input and output, one returns GG, the
 * raw-query one a plain String.
 */
public interface LogSearchDubboService {

    /**
     * 按条件查询ES
     *
     * @param request
     * @return
     */
    public GG<?> query(QueryRequest request);

    /**
     * 按原生查询LQuery查询 es
     *
     * @param sql
     * @return
     */
    public String query(String sql);

    /**
     * 查询应用名称
     *
     * @param request
     * @return
     */
    public GG<?> getAppNames(LogConfigRequest request);

    /**
     * 查询错误暴露信息
     *
     * @param beginTime       开始时间
     * @param endTime         结束时间
     * @param actuatorConfigs 控制器暴露配置
     * @param ignoreError     忽略配置错误信息
     * @return
     */
    public GG<?> errorExposed(Long beginTime, Long endTime, String[] actuatorConfigs, String[] ignoreError);

    /**
     * 查询日志等级
     *
     * @return
     */
    public GG<?> getLogLevels();
}
