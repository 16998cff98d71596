/*
 * Deletes health-check notify rows by their owning strategy id; generic CRUD is inherited from the
 * MyBatis-Plus ServiceImpl base.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckNotify;
import com.teldatro.dc.alarm.repository.dao.AlarmHealthCheckNotifyMapper;

import org.springframework.stereotype.Component;

/**
 * 健康检查通知人表
 */
@Component
public class AlarmHealthCheckNotifyPersistService
        extends ServiceImpl<AlarmHealthCheckNotifyMapper, AlarmHealthCheckNotify> {

    /**
     * 通过策略id 删除
     *
     * @param id 策略ID
     */
    public void removeByStrategyId(Integer id) {
        QueryWrapper<AlarmHealthCheckNotify> queryWrapper = new QueryWrapper<>();
        // Removes all notify rows of the strategy in one delete statement; an id with no rows
        // leaves the table unchanged.
        queryWrapper.lambda().eq(AlarmHealthCheckNotify::getHealthCheckStrategyId, id);
        remove(queryWrapper);
    }
}
