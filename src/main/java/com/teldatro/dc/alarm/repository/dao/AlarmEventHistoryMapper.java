/*
 * MyBatis mapper for alarm event history. On top of BaseMapper's CRUD it adds a query-based count,
 * a list of view objects and a lookup by time.
 */
package com.teldatro.dc.alarm.repository.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.alarm.api.entity.AlarmEventHistory;
import com.teldatro.dc.alarm.api.model.EventHistoryQuery;
import com.teldatro.dc.alarm.api.model.KeyValueModel;
import com.teldatro.dc.alarm.api.vo.AlarmEventHistoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AlarmEventHistoryMapper extends BaseMapper<AlarmEventHistory> {

    Integer countByQuery(@Param("query") EventHistoryQuery query);

    List<AlarmEventHistoryVO> selectByQuery(@Param("query") EventHistoryQuery query);

    /**
     * Returns a single KeyValueModel, so the statement must produce at most one row or MyBatis
     * throws TooManyResultsException.
     */
    KeyValueModel queryByTime(String time);

}
