package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.dto.CdnInspectRequestDTO;

/**
 * One check in the auth chain; false from inspect denies the request.
 */
public interface CdnUrlInspector {

    /**
     * cdn校验指标
     * @param cdnInspectRequest
     * @return
     */
    boolean inspect(CdnInspectRequestDTO cdnInspectRequest);

    /**
     * 路由
     * @param fileUrl
     * @return
     */
    boolean router(String fileUrl);
}
