/*
 * MyBatis mapper for health-check strategies. Beyond BaseMapper's CRUD it returns
 * AlarmHealthCheckStrategyWrapper objects for all rows, for one id or for a HealthCheckQuery, and
 * counts the query's matches.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;
import com.teldatro.dc.alarm.api.model.HealthCheckQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmHealthCheckStrategyMapper extends BaseMapper<AlarmHealthCheckStrategy> {

    List<AlarmHealthCheckStrategyWrapper> listAll();

    /**
     * Yields one wrapper or null; more than one matching row makes MyBatis throw
     * TooManyResultsException.
     */
    AlarmHealthCheckStrategyWrapper getDetailById(@Param("id") Integer id);

    Integer countByQuery(@Param("query") HealthCheckQuery query);

    List<AlarmHealthCheckStrategyWrapper> listByQuery(@Param("query") HealthCheckQuery query);

}
