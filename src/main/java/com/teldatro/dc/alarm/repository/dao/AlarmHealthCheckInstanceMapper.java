/*
 * MyBatis mapper for health-check instance records, with single-table CRUD from BaseMapper and one
 * extra lookup returning a list for an id.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckInstance;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmHealthCheckInstanceMapper extends BaseMapper<AlarmHealthCheckInstance> {

    List<AlarmHealthCheckInstance> selectAllById(@Param("id") Integer id);
}
