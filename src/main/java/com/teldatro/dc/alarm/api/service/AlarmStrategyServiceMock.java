/*
 * Implements AlarmStrategyService without storage: the detail lookup returns a new empty body, the
 * paged lookup returns an empty page, and the save, remove and status-change calls do nothing.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.AlarmStrategyQuery;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyBodyVO;

public class AlarmStrategyServiceMock implements AlarmStrategyService {
    @Override
    public AlarmStrategyBodyVO lookUpDetail(Integer strategyId) {
        return new AlarmStrategyBodyVO();
    }

    @Override
    public Page<AlarmStrategyBodyVO> lookUp(AlarmStrategyQuery query) {
        // Only the page size is read from the query; total and current page stay zero.
        return new Page<AlarmStrategyBodyVO>().setTotal(0).setCurrent(0).setSize(query.getPageSize());
    }

    @Override
    public void saveOrUpdate(AlarmStrategyBodyVO body) {

    }

    @Override
    public void remove(Integer id) {

    }

    @Override
    public void changeStatus(Integer id, Integer status) {

    }
}
