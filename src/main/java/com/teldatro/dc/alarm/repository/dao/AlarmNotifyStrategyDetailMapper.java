/*
 * MyBatis mapper for notify strategy details. Besides BaseMapper's CRUD it counts and lists
 * details for a MessageNotifyStrategyQuery, which both methods bind under the name query so one
 * object can drive both.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmNotifyStrategyDetail;
import com.teldatro.dc.alarm.api.model.MessageNotifyStrategyQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmNotifyStrategyDetailMapper extends BaseMapper<AlarmNotifyStrategyDetail> {

    Integer selectTotalCount(@Param("query") MessageNotifyStrategyQuery query);

    List<AlarmNotifyStrategyDetail>  getNotifyStrategyInfos(@Param("query") MessageNotifyStrategyQuery query);

}
