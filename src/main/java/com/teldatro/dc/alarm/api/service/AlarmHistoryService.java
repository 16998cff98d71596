/*
 * Alarm history operations: setting the status of one event alarm record, plus paged lookups and
 * key-count statistics for event alarms and threshold alarms.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.EventHistoryQuery;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.model.QuotaHistoryQuery;
import com.teldatro.dc.alarm.api.vo.AlarmEventHistoryVO;
import com.teldatro.dc.alarm.api.vo.AlarmQuotaHistoryVO;

import java.util.List;

/**
 * 告警历史
 */
public interface AlarmHistoryService {

    void handleEventWarn(Integer historyId, Integer status);

    Page<AlarmEventHistoryVO> lookupEventHistorys(EventHistoryQuery query);

    Page<AlarmQuotaHistoryVO> lookupQuotaHistorys(QuotaHistoryQuery query);

    /**
     * Returns counts as KeyValueModel pairs, filtered with the same query type that the paged
     * threshold lookup uses.
     */
    List<KeyValueModel> statisticQuota(QuotaHistoryQuery query);

    List<KeyValueModel> statisticEvent(EventHistoryQuery query);
}
