package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

/**
 * prometheus 实例 ip 配置分页查询
 */
public class PrometheusInstanceQuery extends BaseQuery implements Serializable {
}
