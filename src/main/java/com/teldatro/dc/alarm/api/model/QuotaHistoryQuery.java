/*
 * A paged query over threshold alarm history, narrowed to given strategy numbers; equality
 * includes the inherited BaseQuery fields as well as strategyNos.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 阈值告警记录查询，按策略编号
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuotaHistoryQuery extends BaseQuery implements Serializable {

    private List<String> strategyNos;
}
