/*
 * Persists the match conditions attached to alarm notification strategies through MyBatis-Plus. It
 * adds four operations to the inherited CRUD methods: delete by strategy, batch insert, lookup by
 * several strategy ids and an existence check on condition values. Rewriting a strategy's
 * conditions takes removeByStrategy before updateMatchCondition, because the insert step adds rows
 * without touching existing ones.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmNotifyMatchCondition;
import com.teldatro.dc.alarm.repository.dao.AlarmNotifyMatchConditionMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmNotifyMatchConditionService extends ServiceImpl<AlarmNotifyMatchConditionMapper, AlarmNotifyMatchCondition> {

    /**
     * Deletes every condition row whose strategy id equals strategyId; rows of other strategies
     * stay.
     */
    public void removeByStrategy(Integer strategyId) {
        QueryWrapper<AlarmNotifyMatchCondition> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmNotifyMatchCondition::getStrategyId, strategyId);
        this.remove(queryWrapper);
    }

    /**
     * Only inserts, so rows already stored for the same strategy remain; running removeByStrategy
     * first is what turns this into a replacement.
     */
    public void updateMatchCondition(List<AlarmNotifyMatchCondition> matchConditions) {
        this.saveBatch(matchConditions);
    }

    /**
     * Returns true when any stored row, of any strategy, has a strategy value in the given list;
     * for values a and b, one stored row with value b gives a count of 1 and so true.
     */
    public boolean listByMatchConditions(List<AlarmNotifyMatchCondition> matchConditions) {
        List<String> values = new ArrayList<>();
        matchConditions.forEach(
                x -> {
                    values.add(x.getStrategyValue());
                }
        );
        QueryWrapper<AlarmNotifyMatchCondition> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(AlarmNotifyMatchCondition::getStrategyValue, values);
        Integer countValues = this.count(queryWrapper);
        if(countValues > 0){
            return true;
        }
        return false;
    }

    /**
     * Fetches the conditions of all the given strategy ids in one IN query.
     */
    public List<AlarmNotifyMatchCondition> listByStrategyIds(List<Integer> strategyIds) {
        QueryWrapper<AlarmNotifyMatchCondition> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(AlarmNotifyMatchCondition::getStrategyId ,strategyIds);
        return this.list(queryWrapper);
    }
}
