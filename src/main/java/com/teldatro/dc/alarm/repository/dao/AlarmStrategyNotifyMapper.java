/*
 * MyBatis mapper for strategy notify settings, adding to BaseMapper's CRUD a list of entries per
 * strategyId.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyNotify;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmStrategyNotifyMapper extends BaseMapper<AlarmStrategyNotify> {

    List<AlarmStrategyNotify> listByStrategyId(Integer strategyId);
}
