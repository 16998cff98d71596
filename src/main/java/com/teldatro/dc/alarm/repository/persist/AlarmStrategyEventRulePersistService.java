/*
 * Deletes and lists the event rules of one alarm strategy, both selecting rows by equality on
 * strategy id. Removal clears all of a strategy's rules, and inserts are left to the inherited
 * save methods.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyEventRule;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyEventRuleMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyEventRulePersistService extends ServiceImpl<AlarmStrategyEventRuleMapper, AlarmStrategyEventRule> {


    /**
     * Deletes every event rule row of the strategy; a strategy with no rules is left as it is.
     */
    public void removeByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyEventRule> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyEventRule::getStrategyId, strategyId);
        this.remove(wrapper);
    }

    /**
     * Empty list when the strategy has no event rules.
     */
    public List<AlarmStrategyEventRule> getByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyEventRule> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyEventRule::getStrategyId, strategyId);
        return this.list(wrapper);
    }
}
