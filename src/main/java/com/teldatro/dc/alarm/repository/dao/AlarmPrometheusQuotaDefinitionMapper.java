/*
 * MyBatis mapper for Prometheus quota definitions. On top of BaseMapper it lists and totals
 * definitions for one PrometheusQuotaDefinitionQuery bound as query, and returns an Integer for a
 * given metric name.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmPrometheusQuotaDefinition;
import com.teldatro.dc.alarm.api.model.PrometheusQuotaDefinitionQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmPrometheusQuotaDefinitionMapper extends BaseMapper<AlarmPrometheusQuotaDefinition> {


    List<AlarmPrometheusQuotaDefinition> selectPage(@Param("query") PrometheusQuotaDefinitionQuery query);



    Integer selectTotal(@Param("query") PrometheusQuotaDefinitionQuery query);

    Integer getNumOfRefrence(String metricsName);
}
