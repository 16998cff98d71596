/*
 * Request body that enables or disables one notify strategy, identified by id; validation rejects
 * a null id, and toString prints both values.
 */
package com.teldatro.dc.alarm.api.model;

import javax.validation.constraints.NotNull;

/**
 * 配置策略启停
 */
public class AlarmNotifyEnableStatusModel {

    @NotNull(message = "策略id不能为空")
    private Integer id;

    /**
     * Being a primitive, the flag holds false when never set.
     */
    @NotNull(message = "启用状态不能为空")
    private boolean notifyStrategyEnable;

    public Integer getId() {
        return id;
    }

    public boolean isNotifyStrategyEnable() {
        return notifyStrategyEnable;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setNotifyStrategyEnable(final boolean notifyStrategyEnable) {
        this.notifyStrategyEnable = notifyStrategyEnable;
    }

    @Override
    public String toString() {
        return "AlarmNotifyEnableStatusModel(id=" + this.getId() + ", notifyStrategyEnable=" + this.isNotifyStrategyEnable() + ")";
    }
}
