/*
 * MyBatis mapper for Prometheus instance IP configuration, adding a count and a list for a
 * PrometheusInstanceQuery to BaseMapper's CRUD.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmPrometheusInstanceIpConfig;
import com.teldatro.dc.alarm.api.model.PrometheusInstanceQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmPrometheusInstanceIpConfigMapper extends BaseMapper<AlarmPrometheusInstanceIpConfig> {
    Integer selectTotalCount(PrometheusInstanceQuery query);

    List<AlarmPrometheusInstanceIpConfig> selectPageList(@Param("query")PrometheusInstanceQuery query);
}
