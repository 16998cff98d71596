/*
 * Carries one alarm metric, identified only by its name.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 告警指标
 */
@Data
public class QuotaEntity implements Serializable {

    private String quotaName;
}
