/*
 * View form of a strategy recipient, with the same three fields as AlarmStrategyNotify.
 */
package com.teldatro.dc.alarm.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 告警策略通知人
 */
@Data
public class AlarmStrategyNotifyVO implements Serializable {

    private Integer id;

    private Integer strategyId;

    private String userName;
}
