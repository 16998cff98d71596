/*
 * Declares one query that returns a MyBatis-Plus page of HawkeyeApply records for an AppRequest.
 */
package com.teldatro.dc.log.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.log.model.entity.HawkeyeApply;
import com.teldatro.dc.log.model.request.AppRequest;

public interface HawkeyeApplyService {
    Page<HawkeyeApply>  getApplyList(AppRequest request);
}
