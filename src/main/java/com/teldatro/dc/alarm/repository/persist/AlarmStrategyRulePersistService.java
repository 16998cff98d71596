/*
 * Deletes and lists the rules of one alarm strategy, each matching rows by equality on strategy
 * id. Saving rules is left to the inherited MyBatis-Plus batch and single-row methods.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyRule;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyRuleMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyRulePersistService extends ServiceImpl<AlarmStrategyRuleMapper, AlarmStrategyRule> {


    /**
     * Clears all rule rows of the strategy in one delete statement.
     */
    public void removeByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyRule> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyRule::getStrategyId,strategyId);
        this.remove(wrapper);
    }

    /**
     * All rule rows of the strategy, or an empty list when none exist.
     */
    public List<AlarmStrategyRule> getbyStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyRule> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyRule::getStrategyId,strategyId);
        return this.list(wrapper);
    }
}
