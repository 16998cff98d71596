/*
 * Handles the notify links of alarm strategies through MyBatis-Plus by deleting or listing all
 * rows that share a strategy id. Inserts and updates come from the inherited ServiceImpl methods.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyNotify;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyNotifyMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyNotifyPersistService extends ServiceImpl<AlarmStrategyNotifyMapper, AlarmStrategyNotify> {


    /**
     * Clears every notify row of the strategy in one delete.
     */
    public void removeByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyNotify> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyNotify::getStrategyId, strategyId);
        this.remove(wrapper);
    }

    /**
     * All notify rows for the strategy, or an empty list when there are none.
     */
    public List<AlarmStrategyNotify> listByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyNotify> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyNotify::getStrategyId, strategyId);
        return this.list(wrapper);
    }
}
