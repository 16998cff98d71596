/*
 * MyBatis mapper for alarm strategy bodies. Beyond BaseMapper's CRUD it returns
 * AlarmStrategyBodyWrapper objects for a query, for selectStartedAll or for one bodyNo, and counts
 * query matches.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyBody;
import com.teldatro.dc.alarm.api.model.AlarmStrategyBodyWrapper;
import com.teldatro.dc.alarm.api.model.AlarmStrategyQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmStrategyBodyMapper extends BaseMapper<AlarmStrategyBody> {

    Integer selectTotal(@Param("query") AlarmStrategyQuery query);

    List<AlarmStrategyBodyWrapper> selectPageList(@Param("query") AlarmStrategyQuery query);

    List<AlarmStrategyBodyWrapper> selectStartedAll();

    /**
     * Returns a single wrapper, so the statement must yield at most one row or MyBatis throws
     * TooManyResultsException.
     */
    AlarmStrategyBodyWrapper getByBodyNo(String bodyNo);
}
