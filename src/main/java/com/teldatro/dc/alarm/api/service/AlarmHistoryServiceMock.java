/*
 * Implements AlarmHistoryService with fixed results and no kept state: warning handling discards
 * its arguments, both history lookups return empty pages, and both statistics methods return null.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.EventHistoryQuery;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.model.QuotaHistoryQuery;
import com.teldatro.dc.alarm.api.vo.AlarmEventHistoryVO;
import com.teldatro.dc.alarm.api.vo.AlarmQuotaHistoryVO;

import java.util.List;

public class AlarmHistoryServiceMock implements AlarmHistoryService {

    @Override
    public void handleEventWarn(Integer historyId, Integer status) {

    }

    @Override
    public Page<AlarmEventHistoryVO> lookupEventHistorys(EventHistoryQuery query) {
        // Only the page size is read from the query, so a null query throws NullPointerException;
        // total and current page stay zero.
        return new Page<AlarmEventHistoryVO>().setTotal(0).setCurrent(0).setSize(query.getPageSize());
    }

    @Override
    public Page<AlarmQuotaHistoryVO> lookupQuotaHistorys(QuotaHistoryQuery query) {
        return new Page<AlarmQuotaHistoryVO>().setTotal(0).setCurrent(0).setSize(query.getPageSize());
    }



    @Override
    public List<KeyValueModel> statisticQuota(QuotaHistoryQuery query) {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public List<KeyValueModel> statisticEvent(EventHistoryQuery query) {
        return null;
    }
}
