/*
 * MyBatis mapper for strategy resource instances, with BaseMapper's CRUD plus a list of instances
 * for one resourceId.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyResourceInstance;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmStrategyResourceInstanceMapper extends BaseMapper<AlarmStrategyResourceInstance> {

    List<AlarmStrategyResourceInstance> listByResourceId(Integer resourceId);
}
