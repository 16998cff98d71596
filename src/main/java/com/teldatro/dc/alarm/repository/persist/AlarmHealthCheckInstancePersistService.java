/*
 * Deletes health-check instance rows by their owning strategy id; all other CRUD comes from the
 * MyBatis-Plus ServiceImpl base.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckInstance;
import com.teldatro.dc.alarm.repository.dao.AlarmHealthCheckInstanceMapper;

import org.springframework.stereotype.Component;

/**
 * 健康检查实例表
 */

@Component
public class AlarmHealthCheckInstancePersistService
        extends ServiceImpl<AlarmHealthCheckInstanceMapper, AlarmHealthCheckInstance> {

    /**
     * 根据策略ID-删除实例信息
     *
     * @param id 策略ID
     */
    public void removeByStrategyId(Integer id) {
        QueryWrapper<AlarmHealthCheckInstance> queryWrapper = new QueryWrapper<>();
        // Removes every instance row linked to the strategy in one statement; a strategy with no
        // instances deletes nothing.
        queryWrapper.lambda().eq(AlarmHealthCheckInstance::getHealthCheckStrategyId, id);
        remove(queryWrapper);
    }
}
