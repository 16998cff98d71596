/*
 * MyBatis mapper for alarm quota history. Along with BaseMapper's CRUD it lists view objects and
 * counts rows for a QuotaHistoryQuery, returns a KeyValueModel for a time, and builds
 * RingDataModel entries.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmQuotaHistory;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.model.QuotaHistoryQuery;
import com.teldatro.dc.alarm.api.model.RingDataModel;
import com.teldatro.dc.alarm.api.vo.AlarmQuotaHistoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: dao层
 */
@Mapper
public interface AlarmQuotaHistoryMapper extends BaseMapper<AlarmQuotaHistory> {

    List<AlarmQuotaHistoryVO> selectByQuery(@Param("query") QuotaHistoryQuery query);

    Integer countByQuery(@Param("query") QuotaHistoryQuery query);

    KeyValueModel queryByTime(String time);

    List<RingDataModel> queryForRing(@Param("list") List<String> list, @Param("time") String time);
}
