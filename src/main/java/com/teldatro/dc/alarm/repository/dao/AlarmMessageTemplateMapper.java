/*
 * MyBatis mapper for alarm message templates. Beyond BaseMapper's CRUD, the extra methods return
 * template names alone, or a count and a list of templates for one MessageTemplateQuery bound as
 * query.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmMessageTemplate;
import com.teldatro.dc.alarm.api.model.MessageTemplateQuery;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmMessageTemplateMapper extends BaseMapper<AlarmMessageTemplate> {

    List<String> getMessageTemplateNames();

    Integer selectTotalCount(@Param("query")MessageTemplateQuery messageTemplateQuery);

    List<AlarmMessageTemplate> listAllByTemplate(@Param("query")MessageTemplateQuery query);
}
