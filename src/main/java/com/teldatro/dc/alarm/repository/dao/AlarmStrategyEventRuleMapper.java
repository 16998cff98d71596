/*
 * MyBatis mapper for strategy event rules, adding to BaseMapper's CRUD a list of rules for one
 * strategyId.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyEventRule;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmStrategyEventRuleMapper extends BaseMapper<AlarmStrategyEventRule> {

    List<AlarmStrategyEventRule> selectByStrategyId(Integer strategyId);
}
