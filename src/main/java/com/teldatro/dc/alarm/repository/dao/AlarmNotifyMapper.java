package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmNotify;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmNotifyMapper extends BaseMapper<AlarmNotify> {

}
