/*
 * Event carrying only the unique number of the health check strategy whose check failed;
 * HealthCheckCommon.checkFail publishes one for each failed instance check.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.event.notify.event.Event;

/**
 * <b> 健康检测结果检测失败事件 </b>
 *
 */
public class CheckFailedEvent extends Event {

    private String healthCheckStrategyNo;

    public CheckFailedEvent(String healthCheckStrategyNo) {
        this.healthCheckStrategyNo = healthCheckStrategyNo;
    }

    public String getHealthCheckStrategyNo() {
        return healthCheckStrategyNo;
    }
}
