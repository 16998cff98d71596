/*
 * Removes resource instance rows in bulk for a set of resource ids, adding this one delete to the
 * inherited MyBatis-Plus CRUD methods for AlarmStrategyResourceInstance.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyResourceInstance;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyResourceInstanceMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyResourceInstancePersistService extends ServiceImpl<AlarmStrategyResourceInstanceMapper, AlarmStrategyResourceInstance> {

    /**
     * One delete with an IN condition, so the instances of every listed resource are removed
     * together.
     */
    public void removeByResourceIds(List<Integer> resourceIds){
        QueryWrapper<AlarmStrategyResourceInstance> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .in(AlarmStrategyResourceInstance::getResourceId, resourceIds);
        this.remove(wrapper);
    }
}
