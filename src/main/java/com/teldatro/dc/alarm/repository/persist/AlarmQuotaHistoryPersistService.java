/*
 * Reads alarm quota history for listings and dashboards. Paging and time-based queries go to
 * custom mapper statements. The recent-alarm list and the ring data are both limited to the
 * query's strategies and to alarms since the first day of the current month, as given by
 * TimeUtils.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmQuotaHistory;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.model.QuotaHistoryQuery;
import com.teldatro.dc.alarm.api.model.RingDataModel;
import com.teldatro.dc.alarm.api.util.TimeUtils;
import com.teldatro.dc.alarm.api.vo.AlarmQuotaHistoryVO;
import com.teldatro.dc.alarm.repository.dao.AlarmQuotaHistoryMapper;

import java.text.ParseException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmQuotaHistoryPersistService extends ServiceImpl<AlarmQuotaHistoryMapper, AlarmQuotaHistory> {

    @Autowired
    private AlarmQuotaHistoryMapper mapper;

    /**
     * Total for the same query that selectByQuery pages through.
     */
    public Integer countByQuery(QuotaHistoryQuery query) {
        return this.mapper.countByQuery(query);
    }

    public List<AlarmQuotaHistoryVO> selectByQuery(QuotaHistoryQuery query) {
        return this.mapper.selectByQuery(query);
    }

    /**
     * Passes the interval string to the mapper unchanged.
     */
    public KeyValueModel queryByTime(String timrInterval) {
        return  this.mapper.queryByTime(timrInterval);
    }

    /**
     * Returns the most recent 50 alarms with status 1 for the query's strategy numbers, whose
     * alarm time is strictly after the month start, newest id first; last appends the raw limit
     * clause to the end of the SQL.
     */
    public List<AlarmQuotaHistory> queryForDisplay(QuotaHistoryQuery query) {
        QueryWrapper<AlarmQuotaHistory> queryWrapper = new QueryWrapper<>();
        queryWrapper
                .lambda()
                .in(AlarmQuotaHistory::getStrategyNo,query.getStrategyNos())
                .gt(AlarmQuotaHistory::getAlarmTime, TimeUtils.getCurrentMonthFirstDay())
                .eq(AlarmQuotaHistory::getStatus,1)
                .orderByDesc(AlarmQuotaHistory::getId)
                .last("limit 50");
        return this.list(queryWrapper);
    }

    /**
     * ParseException is declared for callers; the mapper receives the strategy numbers and the
     * month start directly.
     */
    public List<RingDataModel> queryForRing(QuotaHistoryQuery query) throws ParseException {
        List<RingDataModel> res = this.mapper.queryForRing(query.getStrategyNos(),TimeUtils.getCurrentMonthFirstDay()) ;
        return  res;
    }
}
