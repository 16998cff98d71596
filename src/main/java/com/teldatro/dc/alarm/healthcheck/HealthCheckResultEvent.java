/*
 * Event carrying one health check outcome: a ready AlarmHealthCheckResult entity, the cluster's
 * last unhealthy time and the cluster itself. The event has no setters; the nested builder
 * collects values and its build writes them into a new entity and the event's private fields, so
 * content is fixed once built.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.healthcheck.pojo.Cluster;

import java.util.Date;

/**
 * <b> 健康检测结果事件 </b>
 *
 */
public class HealthCheckResultEvent extends Event {

    /**
     * Entity made by the builder; HealthCheckResultEventSubscriber saves it when the result is
     * unhealthy.
     */
    private AlarmHealthCheckResult healthCheckResult;

    /**
     * Null when the cluster has no recorded unhealthy time; passed as-is to the strategy health
     * update.
     */
    private Date lastUnhealthTime;

    /**
     * Kept so the subscriber can read the cluster's overall health, not just this instance's.
     */
    private Cluster cluster;

    public static ResultEventBuilder createEventBuilder() {
        return new ResultEventBuilder();
    }

    public AlarmHealthCheckResult getHealthCheckResult() {
        return healthCheckResult;
    }

    public Date getLastUnhealthTime() {
        return lastUnhealthTime;
    }

    public Cluster getCluster() {
        return cluster;
    }

    @Override
    public String toString() {
        return "HealthCheckResultEvent{" +
                "healthCheckResult=" + healthCheckResult.toString() +
                '}';
    }

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain in any order,
     * and any value not set stays null in the built entity.
     */
    public static class ResultEventBuilder {

        private Cluster cluster;

        /**
         * Stays null unless setId is called; persistHealthCheckResult in HealthCheckCommon does
         * not call it.
         */
        private Integer id;

        private String healthCheckStrategyUniqueNo;

        private String ip;

        private Integer port;

        private String path;

        private Boolean health;

        private String result;

        private String strategyName;

        private String clusterName;

        private String serviceName;

        private Date createTime;

        /**
         * Goes onto the event, not into the entity.
         */
        private Date lastUnhealthTime;

        public ResultEventBuilder setId(Integer id) {
            this.id = id;
            return this;
        }

        public ResultEventBuilder setHealthCheckStrategyUniqueNo(String healthCheckStrategyUniqueNo) {
            this.healthCheckStrategyUniqueNo = healthCheckStrategyUniqueNo;
            return this;
        }

        public ResultEventBuilder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public ResultEventBuilder setLastUnhealthTime(Date time) {
            this.lastUnhealthTime = time;
            return this;
        }

        public ResultEventBuilder setPort(Integer port) {
            this.port = port;
            return this;
        }

        public ResultEventBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ResultEventBuilder setHealth(Boolean health) {
            this.health = health;
            return this;
        }

        public ResultEventBuilder setResult(String result) {
            this.result = result;
            return this;
        }

        public ResultEventBuilder setStrategyName(String strategyName) {
            this.strategyName = strategyName;
            return this;
        }

        public ResultEventBuilder setClusterName(String clusterName) {
            this.clusterName = clusterName;
            return this;
        }

        public ResultEventBuilder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public ResultEventBuilder setCreateTime(Date createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * The cluster goes onto the event only and is not copied into the entity.
         */
        public ResultEventBuilder setCluster(Cluster cluster) {
            this.cluster = cluster;
            return this;
        }

        /**
         * Each call creates a fresh event and entity, so one builder can build several events,
         * which then share the same cluster and Date references.
         */
        public HealthCheckResultEvent build() {
            HealthCheckResultEvent healthCheckResultEvent = new HealthCheckResultEvent();
            AlarmHealthCheckResult alarmHealthCheckResult = new AlarmHealthCheckResult();
            alarmHealthCheckResult.setHealth(this.health);
            alarmHealthCheckResult.setHealthCheckStrategyUniqueNo(this.healthCheckStrategyUniqueNo);
            alarmHealthCheckResult.setId(this.id);
            alarmHealthCheckResult.setResult(this.result);
            alarmHealthCheckResult.setClusterName(this.clusterName);
            alarmHealthCheckResult.setServiceName(this.serviceName);
            alarmHealthCheckResult.setPath(this.path);
            alarmHealthCheckResult.setIp(this.ip);
            alarmHealthCheckResult.setPort(this.port);
            alarmHealthCheckResult.setCreateTime(this.createTime);
            alarmHealthCheckResult.setStrategyName(this.strategyName);
            // The nested class may write the event's private fields directly, which is why the
            // event needs no setters.
            healthCheckResultEvent.lastUnhealthTime = this.lastUnhealthTime;
            healthCheckResultEvent.healthCheckResult = alarmHealthCheckResult;
            healthCheckResultEvent.cluster = this.cluster;
            return healthCheckResultEvent;
        }
    }

}
