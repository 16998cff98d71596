/*
 * Manages alarm strategies: detail lookup by id, paged lookup, one call that both creates and
 * updates, removal by id, and status changes.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.AlarmStrategyQuery;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyBodyVO;

/**
 * 告警策略
 */
public interface AlarmStrategyService {

    AlarmStrategyBodyVO lookUpDetail(Integer strategyId);

    Page<AlarmStrategyBodyVO> lookUp(AlarmStrategyQuery query);

    void saveOrUpdate(AlarmStrategyBodyVO body);

    void remove(Integer id);

    void changeStatus(Integer id, Integer status);
}
