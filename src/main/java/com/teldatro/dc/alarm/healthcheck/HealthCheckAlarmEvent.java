/*
 * Alarm event for a health check, built either from a probed cluster or from a strategy plus the
 * raw response of a check. Each constructor fills only its own fields and leaves the others null.
 * Both set uniqueNo, the check way and the notify list, so consumers can key on uniqueNo whichever
 * constructor made the event.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckNotify;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.healthcheck.pojo.Cluster;

import java.util.List;

/**
 * <b> 健康检测告警事件 </b>
 *
 */
public class HealthCheckAlarmEvent extends Event {

    private Cluster cluster;

    /**
     * Stamped in epoch milliseconds when the event object is constructed, not when it is
     * delivered.
     */
    private Long alarmTime = System.currentTimeMillis();

    private HealthCheckWayEnum healthCheckWayEnum;

    private AlarmHealthCheckStrategy strategy;

    private String response;

    private String responseCode;

    private String additionalMsg;

    private List<AlarmHealthCheckNotify> notifies;

    private String uniqueNo;

    /**
     * Cluster path: strategy, response, responseCode and additionalMsg stay null, and uniqueNo
     * comes from the cluster, so cluster must not be null.
     */
    public HealthCheckAlarmEvent(Cluster cluster, HealthCheckWayEnum healthCheckWayEnum, List<AlarmHealthCheckNotify> notifies) {
        this.cluster = cluster;
        this.healthCheckWayEnum = healthCheckWayEnum;
        this.notifies = notifies;
        this.uniqueNo = cluster.getStrategyUniqueNo();
    }

    /**
     * Strategy path: cluster stays null, so getCluster returns null for these events, and uniqueNo
     * is read from strategy, which must not be null.
     */
    public HealthCheckAlarmEvent(AlarmHealthCheckStrategy strategy, HealthCheckWayEnum healthCheckWayEnum, String response, String responseCode, String additionalMsg, List<AlarmHealthCheckNotify> notifies) {
        this.strategy = strategy;
        this.healthCheckWayEnum = healthCheckWayEnum;
        this.response = response;
        this.responseCode = responseCode;
        this.additionalMsg = additionalMsg;
        this.notifies = notifies;
        this.uniqueNo = strategy.getUniqueNo();
    }

    public Long getAlarmTime() {
        return alarmTime;
    }

    public Cluster getCluster() {
        return cluster;
    }

    public HealthCheckWayEnum getHealthCheckWayEnum() {
        return healthCheckWayEnum;
    }

    public AlarmHealthCheckStrategy getStrategy() {
        return strategy;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getAdditionalMsg() {
        return additionalMsg;
    }

    public List<AlarmHealthCheckNotify> getNotifies() {
        return notifies;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    /**
     * Prints only the cluster, so events from the strategy constructor show cluster=null.
     */
    @Override
    public String toString() {
        return "HealthCheckAlarmEvent{" +
                "cluster=" + cluster +
                '}';
    }
}
