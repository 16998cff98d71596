/*
 * Records how alarm events were handled and passes history queries to the mapper's own SQL.
 * handleEventHistory writes a row's handling state, time and handler through an update wrapper,
 * while the count, list and time lookups delegate to AlarmEventHistoryMapper.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmEventHistory;
import com.teldatro.dc.alarm.api.model.EventHistoryQuery;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.vo.AlarmEventHistoryVO;
import com.teldatro.dc.alarm.repository.dao.AlarmEventHistoryMapper;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 事件历史表
 */

@Component
public class AlarmEventHistoryPersistService
        extends ServiceImpl<AlarmEventHistoryMapper, AlarmEventHistory> {

    /**
     * Injected through the constructor for the custom query methods below, which ServiceImpl's
     * generic CRUD does not offer.
     */
    private final AlarmEventHistoryMapper mapper;

    public AlarmEventHistoryPersistService(AlarmEventHistoryMapper mapper) {
        this.mapper = mapper;
    }

    public void handleEventHistory(Integer historyId, Integer status, String userName) {
        UpdateWrapper<AlarmEventHistory> wrapper = new UpdateWrapper<>();
        // Only the three set columns change, and the handle time is the server clock at call time.
        // A historyId that matches no row updates nothing and raises no error.
        wrapper.lambda()
                .eq(AlarmEventHistory::getId, historyId)
                .set(AlarmEventHistory::getHandleState, status)
                .set(AlarmEventHistory::getHandleTime, new Date())
                .set(AlarmEventHistory::getHandleBy, userName);
        this.update(wrapper);
    }


    public Integer countByQuery(EventHistoryQuery query) {
        return mapper.countByQuery(query);
    }

    public List<AlarmEventHistoryVO> selectByQuery(EventHistoryQuery query) {
        return mapper.selectByQuery(query);
    }

    public KeyValueModel queryByTime(String s) {
        return mapper.queryByTime(s);
    }
}
