package com.teldatro.dc.log.service;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.request.LogConfigRequest;

/**
 * Template operations all return a GG result wrapper.
 */
public interface LogConfigService {

    /**
     * 获取模板列表
     * @param request
     * @return
     */
    GG<?> getLogConfigPage(LogConfigRequest request);

    /**
     * 保存或更新模板
     * @param logConfigRequest
     * @return
     */
    GG<?> saveOrUpdateConfigs(LogConfigRequest logConfigRequest);

    /**
     * 删除模板
     * @param id
     * @return
     */
    GG<?> deleteConfig(Integer id);
}
