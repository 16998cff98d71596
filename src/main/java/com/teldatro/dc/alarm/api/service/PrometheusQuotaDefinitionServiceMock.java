/*
 * Implements PrometheusQuotaDefinitionService with no backing store: writes are ignored, the
 * detail lookup returns a fresh empty value object, and the paged lookup returns an empty page.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.PrometheusQuotaDefinitionQuery;
import com.teldatro.dc.alarm.api.vo.AlarmPrometheusQuotaDefinitionVO;

public class PrometheusQuotaDefinitionServiceMock implements PrometheusQuotaDefinitionService {
    @Override
    public void saveOrUpdate(AlarmPrometheusQuotaDefinitionVO definitionVO) {
    }

    @Override
    public void remove(Integer id) {

    }

    @Override
    public AlarmPrometheusQuotaDefinitionVO lookupDetail(Integer id) {
        return new AlarmPrometheusQuotaDefinitionVO();
    }

    @Override
    public Page<AlarmPrometheusQuotaDefinitionVO> lookup(PrometheusQuotaDefinitionQuery query) {
        // The query's page size is read, so a null query throws NullPointerException here.
        return new Page<AlarmPrometheusQuotaDefinitionVO>().setTotal(0).setCurrent(0).setSize(query.getPageSize());
    }

    @Override
    public Integer checkUsed(String quotaId) {
        // Reports zero for any quota id, including null.
        return 0;
    }
}
