/*
 * Stores the notification entries of alarm strategies through MyBatis-Plus. Entries are keyed by
 * strategy id for deletion, wholesale replacement and batch lookup.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmNotify;
import com.teldatro.dc.alarm.repository.dao.AlarmNotifyMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmNotifyService extends ServiceImpl<AlarmNotifyMapper, AlarmNotify> {
    private AlarmNotifyMapper notifyMapper;

    public AlarmNotifyService (AlarmNotifyMapper notifyMapper){
        this.notifyMapper = notifyMapper;
    }
    /**
     * Removes all notify rows of one strategy.
     */
    public void deleteByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmNotify> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(AlarmNotify::getStrategyId,strategyId);
        this.remove(wrapper);
    }

    /**
     * Replaces a strategy's notify list in two steps: first every row with strategyId is deleted,
     * then alarmNotifies are batch-inserted. The delete filters only by the argument, so each
     * inserted entry keeps whatever strategy id the caller set on it.
     */
    public void updateNotify(Integer strategyId, List<AlarmNotify> alarmNotifies) {
        QueryWrapper<AlarmNotify> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmNotify::getStrategyId,strategyId);
        this.remove(queryWrapper);
        this.saveBatch(alarmNotifies);
    }

    /**
     * Single IN query over the given strategy ids.
     */
    public List<AlarmNotify> listByStrategyIds(List<Integer> strategyIds) {
        QueryWrapper<AlarmNotify> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(AlarmNotify::getStrategyId,strategyIds);
        return this.list(queryWrapper);
    }
}
