/*
 * Manages Prometheus metric definitions: save or update, removal, detail lookup and paged lookup.
 */
package com.teldatro.dc.alarm.api.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.teldatro.dc.alarm.api.model.PrometheusQuotaDefinitionQuery;
import com.teldatro.dc.alarm.api.vo.AlarmPrometheusQuotaDefinitionVO;

/**
 * prometheus 指标定义
 */
public interface PrometheusQuotaDefinitionService {

    void saveOrUpdate(AlarmPrometheusQuotaDefinitionVO definitionVO);

    void remove(Integer id);

    AlarmPrometheusQuotaDefinitionVO lookupDetail(Integer id);

    Page<AlarmPrometheusQuotaDefinitionVO> lookup(PrometheusQuotaDefinitionQuery query);

    /**
     * Takes the metric's string id, not the Integer row id that remove and lookupDetail take.
     */
    Integer checkUsed(String quotaId);
}
