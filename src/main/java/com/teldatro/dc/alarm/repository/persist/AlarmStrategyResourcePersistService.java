/*
 * Keeps the resources attached to alarm strategies. Deletion by strategy id uses a lambda wrapper
 * on the table, while listing goes through the field-injected mapper's own listResources
 * statement.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyResource;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyResourceMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyResourcePersistService extends ServiceImpl<AlarmStrategyResourceMapper, AlarmStrategyResource> {

    @Autowired
    private AlarmStrategyResourceMapper resourceMapper;

    /**
     * Deletes every resource row of the strategy.
     */
    public void removeByStrategyId(Integer strategyId) {
        QueryWrapper<AlarmStrategyResource> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmStrategyResource::getStrategyId, strategyId);
        this.remove(wrapper);
    }

    /**
     * The result's content and joins are defined by the mapper's listResources, not by a wrapper
     * here.
     */
    public List<AlarmStrategyResource> listByStrategyId(Integer strategyId) {
        return this.resourceMapper.listResources(strategyId);
    }
}
