/*
 * Maintains health-check strategy rows. Mapper SQL serves the list, detail and filtered queries
 * that return AlarmHealthCheckStrategyWrapper, and update wrappers change status, audit fields and
 * health state. Lookups by name, by name excluding an id, or by unique number go through getOne,
 * which expects at most one matching row. countHealthStrategy counts started strategies in a given
 * health state.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.api.enums.StrategyStatusEnum;
import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;
import com.teldatro.dc.alarm.api.model.AuthUserInfo;
import com.teldatro.dc.alarm.api.model.HealthCheckQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmHealthCheckStrategyMapper;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * 健康检查策略表
 */
@Component
public class AlarmHealthCheckStrategyPersistService
        extends ServiceImpl<AlarmHealthCheckStrategyMapper, AlarmHealthCheckStrategy> {

    /**
     * Injected for the custom wrapper-returning queries whose SQL lives in the mapper rather than
     * in ServiceImpl.
     */
    private final AlarmHealthCheckStrategyMapper mapper;

    public AlarmHealthCheckStrategyPersistService(AlarmHealthCheckStrategyMapper mapper) {
        this.mapper = mapper;
    }

    public List<AlarmHealthCheckStrategyWrapper> listAll() {
        return mapper.listAll();
    }

    public AlarmHealthCheckStrategyWrapper getDetailById(Integer id) {
        return mapper.getDetailById(id);
    }

    public Integer countByQuery(HealthCheckQuery query) {
        return mapper.countByQuery(query);
    }

    public List<AlarmHealthCheckStrategyWrapper> listByQuery(HealthCheckQuery query) {
        return mapper.listByQuery(query);
    }


    public void changeStatus(Integer strategyId, Integer status, AuthUserInfo authUserInfo) {
        UpdateWrapper<AlarmHealthCheckStrategy> updateWrapper = new UpdateWrapper<>();
        // Besides the status, it records the modifier from authUserInfo and the current time.
        // authUserInfo must be non-null because its username is read while the wrapper is built.
        updateWrapper.lambda()
                .eq(AlarmHealthCheckStrategy::getId, strategyId)
                .set(AlarmHealthCheckStrategy::getStatus, status)
                .set(AlarmHealthCheckStrategy::getModifyBy, authUserInfo.getUsername())
                .set(AlarmHealthCheckStrategy::getModifyTime, new Date());
        update(updateWrapper);
    }

    /**
     * 统计已启动且健康状态为指定值的策略数量
     *
     * @param isHealth 健康状态
     * @return 数量
     */
    public Integer countHealthStrategy(boolean isHealth) {
        QueryWrapper<AlarmHealthCheckStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmHealthCheckStrategy::getStatus, StrategyStatusEnum.START.getCode())
                .eq(AlarmHealthCheckStrategy::isHealth, isHealth);
        // Loads the matching rows and returns the list size, so counting happens in memory. Only
        // strategies whose status equals START's code are included.
        List<AlarmHealthCheckStrategy> list = this.list(queryWrapper);
        return list.size();
    }

    public AlarmHealthCheckStrategy getByStrategyName(String strategyName) {
        QueryWrapper<AlarmHealthCheckStrategy> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmHealthCheckStrategy::getStrategyName, strategyName);
        return this.getOne(queryWrapper);
    }

    public AlarmHealthCheckStrategy getByStrategyName(String strategyName, Integer id) {
        QueryWrapper<AlarmHealthCheckStrategy> queryWrapper = new QueryWrapper<>();
        // Excluding the given id lets an edited strategy keep its own name while still detecting
        // another strategy that uses it. A null result means no other strategy has the name.
        queryWrapper.lambda().eq(AlarmHealthCheckStrategy::getStrategyName, strategyName)
                .ne(AlarmHealthCheckStrategy::getId, id);
        return this.getOne(queryWrapper);
    }

    public void updateStrateyHealthCheck(String uniqueNo, Date date,
                                         boolean health) {
        UpdateWrapper<AlarmHealthCheckStrategy> updateWrapper = new UpdateWrapper<>();
        // With a null date, only the health flag changes and lastUnhealthTime keeps its stored
        // value. A non-null date overwrites lastUnhealthTime together with the flag. In both cases
        // every row with the uniqueNo is updated.
        if (Objects.isNull(date)) {
            updateWrapper.lambda().eq(AlarmHealthCheckStrategy::getUniqueNo, uniqueNo)
                    .set(AlarmHealthCheckStrategy::isHealth, health);
        } else {
            updateWrapper.lambda().eq(AlarmHealthCheckStrategy::getUniqueNo, uniqueNo)
                    .set(AlarmHealthCheckStrategy::getLastUnhealthTime, date)
                    .set(AlarmHealthCheckStrategy::isHealth, health);
        }
        update(updateWrapper);
    }

    public AlarmHealthCheckStrategy getByUniqueNo(String strategyNo) {
        QueryWrapper<AlarmHealthCheckStrategy> queryWrapper = new QueryWrapper<>();
        // Matches on the unique number rather than the primary key; returns null when no strategy
        // carries that number.
        queryWrapper.lambda().eq(AlarmHealthCheckStrategy::getUniqueNo, strategyNo);
        return this.getOne(queryWrapper);
    }
}
