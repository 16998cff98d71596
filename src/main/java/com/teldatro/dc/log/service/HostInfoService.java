/*
 * Declares paged host-information queries, including existing-server and existing-Flume-server
 * lists, plus deletion of an existing server by id.
 */
package com.teldatro.dc.log.service;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.request.HostInfoRequest;

public interface HostInfoService {
    /**
     * 获取主机信息列表
     * @param request
     * @return
     */
    GG<?> getHostInfoPage(HostInfoRequest request);

    GG<?> getExistServerPage(HostInfoRequest request);

    GG<?> getExistFlumeServerPage(HostInfoRequest request);

    GG<?> deleteExistServer(Integer id);
}
