/*
 * Tracks the health of a group of probed instances and raises an alarm event when too few are
 * alive at the end of a check cycle. init creates and schedules the HealthCheckTask that probes
 * the instances, and each probe result comes back through checkHealth. checkHealth updates the
 * unhealthy set, counts the instance toward the current cycle and recomputes cluster health.
 * alarmSemaphore holds the number of results still owed: newHealthCheckCycle resets it to the
 * instance count and finishOneHealthCheck lowers it. Once it reaches zero, an unhealthy cluster
 * publishes a HealthCheckAlarmEvent.
 */
package com.teldatro.dc.alarm.healthcheck.pojo;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckNotify;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.api.util.ApplicationUtils;
import com.teldatro.dc.alarm.healthcheck.HealthCheckAlarmEvent;
import com.teldatro.dc.alarm.healthcheck.HealthCheckAlarmEventPublisher;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTask;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTaskReactor;
import com.teldatro.dc.alarm.healthcheck.InstanceStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

/**
 * @description 服务名--> 集群名--> 集群异常 指@AlarmCheck的mainValue 服务名--> [集群名，]
 */
public class Cluster implements Serializable {
    /**
     * Grace window in ms: a result counts toward the cycle only if its check ended within this
     * long of the cycle start.
     */
    private static final Long WORST_HEALTH_CHECK_RT = 5_000L;

    /**
     * 服务名->服务ID
     **/
    private String serviceName;
    /**
     * 集群指标名--> 集群ID
     **/
    private String clusterName;
    /**
     * 策略唯一ID
     **/
    private String strategyUniqueNo;
    /**
     * 检查周期
     **/
    private Integer checkPeriod;
    /**
     * 对应的健康检查任务
     **/
    private HealthCheckTask healthCheckTask;
    /**
     * 单机模式
     **/
    private boolean isStandAlone;
    /**
     * 集群是否健康的的指标,默认是所有实例都要异常才算集群异常，可以定制,不能小于1
     **/
    private Integer clusterHealthQuota = 1;
    /**
     * 集群整体是否健康，默认true
     **/
    private volatile boolean clusterHealthy = true;
    /**
     * 本检查周期内尚未完成检查的实例数量
     **/
    private AtomicInteger alarmSemaphore;
    /**
     * 所有实例（定时更新）
     **/
    private Set<Instance> instances = new HashSet<>();
    /**
     * 最近一次该cluster在running的健康检查周期起始时间
     **/
    private Long lastCheckTimeMs = System.currentTimeMillis();
    /**
     * 最近一次的不健康时间
     **/
    private Long recentlyUnhealthTimeMs;
    /**
     * 集群最近一次健康检查中，异常实例表
     **/
    private Set<Instance> unhealthInstances = new HashSet<>();
    /**
     * 通知渠道，集群通知
     **/
    private List<AlarmHealthCheckNotify> notifies;

    private volatile boolean inited = false;

    /**
     * The counter starts at the initial instance count, so the first cycle can complete before
     * newHealthCheckCycle is ever called; updateInstances then finds an empty set and only adds.
     */
    public Cluster(boolean isStandAlone, List<Instance> instances) {
        this.isStandAlone = isStandAlone;
        this.alarmSemaphore = new AtomicInteger(instances.size());
        updateInstances(instances);
    }

    /**
     * 检查一个Instance的健康性
     */
    public void checkHealth(Instance instance) {
        // Locking on the cluster keeps the unhealthy-set change, the counter decrement and the
        // health decision together when results for several instances arrive on different threads.
        synchronized (this) {
            // Instance does not override equals or hashCode, so set membership is by object
            // identity and removal only matches the very object that was added.
            if (instance.isHealthy()) {
                unhealthInstances.remove(instance);
            } else {
                unhealthInstances.add(instance);
            }
            finishOneHealthCheck(instance);
            // Example with 4 instances and quota 2: 3 unhealthy leaves 1 alive, 1 < 2, so the
            // cluster turns unhealthy and the time is stamped; 2 unhealthy leaves 2 alive and it
            // stays healthy.
            if (aliveInstancesLessThanThreshold()) {
                clusterIsHealth(false);
                recentlyUnhealthTimeMs = System.currentTimeMillis();
            } else {
                clusterIsHealth(true);
            }
            // The alarm fires only once every expected result of the cycle is in, and only if the
            // cluster is unhealthy at that moment.
            if (reachOneHealthCheckCycle()) {
                if (!isClusterHealthy()) {
                    doAlarmNotify();
                }
            }
        }
    }

    /**
     * Must run at the start of each cycle; until it does, the counter stays at or below zero and
     * every further checkHealth on an unhealthy cluster notifies again.
     */
    public void newHealthCheckCycle() {
        this.lastCheckTimeMs = System.currentTimeMillis();
        alarmSemaphore.set(instances.size());
    }

    private boolean aliveInstancesLessThanThreshold() {
        // updateInstances drops removed instances from the unhealthy set too, so alive cannot go
        // negative.
        return this.instances.size() - this.unhealthInstances.size() < clusterHealthQuota;
    }

    private boolean reachOneHealthCheckCycle() {
        return alarmSemaphore.get() <= 0;
    }

    /**
     * lastCheckTimeEndMs is stamped by Instance.setBeingChecked(false); with a cycle start at t, a
     * check ending at t+6000 is beyond the 5000 ms window and leaves the counter unchanged, so
     * that cycle may never reach zero.
     */
    private void finishOneHealthCheck(Instance instance) {
        if (instance.getLastCheckTimeEndMs() - this.lastCheckTimeMs <= WORST_HEALTH_CHECK_RT) {
            alarmSemaphore.getAndDecrement();
        }
    }

    private void doAlarmNotify() {
        HealthCheckAlarmEvent healthCheckAlarmEvent = new HealthCheckAlarmEvent(this, HealthCheckWayEnum.matchType(getHealthCheckTask().getType()), getNotifies());
        // The publisher is looked up at alarm time and is optional; without such a bean the event
        // is built but not published.
        HealthCheckAlarmEventPublisher publisher = ApplicationUtils.getBeanProvider(HealthCheckAlarmEventPublisher.class).getIfAvailable();
        if (Objects.nonNull(publisher)) {
            publisher.publish(healthCheckAlarmEvent);
        }
    }

    /**
     * 任务初始化
     */
    public HealthCheckTask init(String taskType) {
        // Needs checkPeriod and strategyUniqueNo set first; the period is given in seconds and
        // becomes milliseconds, so 30 becomes 30000.
        final HealthCheckTask task = new HealthCheckTask(this);
        task.setType(taskType);
        task.setUniqueID(getStrategyUniqueNo());
        task.setExecutePeriod(getCheckPeriod() * 1000L);
        HealthCheckTaskReactor.scheduleCheck(task);
        this.healthCheckTask = task;
        this.inited = true;
        return task;
    }

    public boolean isInited() {
        return inited;
    }

    public void setClusterHealthQuota(Integer clusterHealthQuota) {
        // Values of 1 or less are ignored and the default of 1 stays, so at least one alive
        // instance is always required; a null argument fails on unboxing.
        if (clusterHealthQuota <= 1) {
            return;
        }
        this.clusterHealthQuota = clusterHealthQuota;
    }

    public boolean isClusterHealthy() {
        return clusterHealthy;
    }

    private void clusterIsHealth(boolean health) {
        this.clusterHealthy = health;
    }

    /**
     * Adds to the live set without touching the counter or the unhealthy set, so the new instance
     * is expected only from the next newHealthCheckCycle.
     */
    public void addInstance(Instance instance) {
        instances.add(instance);
    }

    public Long getLastCheckTimeMs() {
        return lastCheckTimeMs;
    }

    @Override
    public String toString() {
        return "Cluster{" +
                "serviceName='" + serviceName + '\'' +
                ", clusterName='" + clusterName + '\'' +
                ", strategyUniqueNo='" + strategyUniqueNo + '\'' +
                ", checkPeriod=" + checkPeriod +
                ", isStandAlone=" + isStandAlone +
                ", clusterHealthQuota=" + clusterHealthQuota +
                ", clusterHealthy=" + clusterHealthy +
                ", instances=" + instances +
                ", unhealthInstances=" + unhealthInstances +
                ", notifies=" + notifies +
                ", inited=" + inited +
                '}';
    }

    /**
     * 刷新实例信息
     * @param newInstances
     */
    public void updateInstances(List<Instance> newInstances) {
        final List<Instance> oldInstances = allInstance();
        if (CollectionUtils.isNotEmpty(oldInstances)) {
            for (Instance instance : oldInstances) {
                // Replacing the set while any old instance is being probed fails this assertion
                // with its ip:port, so updates must run between checks.
                Assert.isTrue(!InstanceStatus.get(instance).isBeingChecked.get(), instance.getIp() + ":" + instance.getPort() + " is being checked.");
                instance.setHealthy(false);
            }
            instances.clear();
            // Keeps unhealthy entries only for objects also in the new list, so an instance that
            // stays keeps its unhealthy state and dropped ones disappear.
            unhealthInstances.retainAll(newInstances);
        }
        // Each incoming instance has its InstanceStatus reset before it joins the set.
        newInstances.forEach(InstanceStatus::reset);
        instances.addAll(newInstances);
    }
    private static final String INDENT = "\n\t\t";
    private static final String SPACE = " ";

    /**
     * Builds one entry per unhealthy instance, each starting with a newline and two tabs: id,
     * ip:port, the path when not blank, and the "result" metadata value. An empty string means no
     * instance is unhealthy.
     */
    public String getErrorInstancesDescription() {
        List<Instance> errorInstances = getUnhealthInstances();
        StringBuilder ins = new StringBuilder();
        if (CollectionUtils.isNotEmpty(errorInstances)) {
            errorInstances.forEach(ip -> {
                ins.append(INDENT)
                        .append(ip.getInstanceId())
                        .append(SPACE)
                        .append("【destination:")
                        .append(ip.getIp()).append(":").append(ip.getPort())
                        .append("】")
                        .append(StringUtils.isNotBlank(ip.getCheckPath()) ? "【path:" + ip.getCheckPath() + "】" : "")
                        .append(SPACE)
                        .append("【detail:").append(ip.getMetadata().get("result")).append("】");
            });
        }
        return ins.toString();
    }

    public Long getRecentlyUnhealthTimeMs() {
        return recentlyUnhealthTimeMs;
    }

    public List<Instance> getUnhealthInstances() {
        return new ArrayList<>(unhealthInstances);
    }

    public boolean isStandAlone() {
        return isStandAlone;
    }

    public List<Instance> allInstance() {
        return new ArrayList<>(instances);
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public HealthCheckTask getHealthCheckTask() {
        return healthCheckTask;
    }

    public void setHealthCheckTask(HealthCheckTask healthCheckTask) {
        this.healthCheckTask = healthCheckTask;
    }

    /**
     * Unlike allInstance, which copies, this returns the live set itself.
     */
    public Set<Instance> getInstances() {
        return instances;
    }

    public String getStrategyUniqueNo() {
        return strategyUniqueNo;
    }

    public void setStrategyUniqueNo(String strategyUniqueNo) {
        this.strategyUniqueNo = strategyUniqueNo;
    }

    public Integer getCheckPeriod() {
        return checkPeriod;
    }

    public void setCheckPeriod(Integer checkPeriod) {
        this.checkPeriod = checkPeriod;
    }

    public List<AlarmHealthCheckNotify> getNotifies() {
        return notifies;
    }

    public void setNotifies(List<AlarmHealthCheckNotify> notifies) {
        this.notifies = notifies;
    }
}
