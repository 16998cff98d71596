package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

/**
 * prometheus 指标定义分页查询
 */
public class PrometheusQuotaDefinitionQuery extends BaseQuery implements Serializable {
}
