package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.entity.IdInfoDO;
import com.teldatro.dc.core.service.sql.query.IdInfoQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

/**
 * Declares reading a single id row for a query, building an update request for it, and running
 * that update at once with optional timing.
 */
public interface IdInfoDao extends  IParentDao{
    /**
     * 根据查询条件查询id信息
     * @param query
     * @return
     */
    IdInfoDO selectOne(IdInfoQuery query);

    UpdateRequest update(IdInfoDO idInfoDO, IdInfoQuery query);

    int forceUpdate(IdInfoDO idInfoDO, IdInfoQuery query, StopWatch stopWatch);
}
