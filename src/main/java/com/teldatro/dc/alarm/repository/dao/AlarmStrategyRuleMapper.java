/*
 * MyBatis mapper for strategy rules, with BaseMapper's CRUD plus a list of rules looked up by
 * strategyId.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyRule;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmStrategyRuleMapper extends BaseMapper<AlarmStrategyRule> {

    List<AlarmStrategyRule> lookupByStrategyId(Integer strategyId);
}
