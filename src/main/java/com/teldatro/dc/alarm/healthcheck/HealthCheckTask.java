/*
 * Self-rescheduling health check for one cluster: each run hands the task to the
 * AlarmCheckProcessorDelegate bean, sets the next delay to the execute period and queues itself
 * again through HealthCheckTaskReactor. Setting the volatile cancelled flag lets the current run
 * finish but skips the next scheduling.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.util.ApplicationUtils;
import com.teldatro.dc.alarm.core.processor.AlarmCheckProcessor;
import com.teldatro.dc.alarm.core.processor.AlarmCheckProcessorDelegate;
import com.teldatro.dc.alarm.core.task.BaseRunnableTask;
import com.teldatro.dc.alarm.healthcheck.pojo.Cluster;

import java.io.Serializable;

import org.apache.commons.lang3.RandomUtils;

/**
 * <b> 多类型的健康检测任务 </b>
 *
 */
public class HealthCheckTask extends BaseRunnableTask implements Serializable {

    private static final long serialVersionUID = 5966653862697643606L;

    private final AlarmCheckProcessor alarmCheckProcessor;

    private Cluster cluster;

    private long startTimeMs;

    private long checkRtNormalized = -1;

    private String type;

    /**
     * Volatile so a cancel from another thread, such as HealthCheckTaskDictionary.registry, is
     * seen by the thread running the task.
     */
    private volatile boolean cancelled = false;

    public HealthCheckTask() {
        this(null);
    }

    public HealthCheckTask(Cluster cluster) {
        this.cluster = cluster;
        // Fetched from the Spring context, so a task can be built only once ApplicationUtils has
        // the context.
        this.alarmCheckProcessor = ApplicationUtils.getBean(AlarmCheckProcessorDelegate.class);
        // The first delay is drawn from 2000 to 4999, since nextInt's upper bound is exclusive,
        // which spreads tasks created together.
        initCheckRt();
    }

    /**
     * 初始化下一次到期时间
     */
    private void initCheckRt() {
        // 1. initialize check RT
        checkRtNormalized = 2000 + RandomUtils.nextInt(0, 3000);
    }

    @Override
    public void run() {
        try {
            this.alarmCheckProcessor.process(this);
            // Reached only when process succeeds; after a failure the previous delay is kept.
            setCheckRtNormalized(getExecutePeriod());
        } catch (Throwable ignored) {
            // 重新抛出异常
            throw ignored;
        } finally {
            // Rescheduling sits in finally, so a run that throws is still scheduled again while
            // the exception propagates, unless cancelled.
            if (!cancelled) {
                HealthCheckTaskReactor.scheduleCheck(this);
            }
        }
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public long getCheckRtNormalized() {
        return checkRtNormalized;
    }

    public void setCheckRtNormalized(long checkRtNormalized) {
        this.checkRtNormalized = checkRtNormalized;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Cluster getCluster() {
        return cluster;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AlarmCheckProcessor getAlarmCheckProcessor() {
        return alarmCheckProcessor;
    }

    @Override
    public String toString() {
        return "HealthCheckTask{" +
                "cluster=" + cluster +
                ", startTimeMs=" + startTimeMs +
                ", checkRtNormalized=" + checkRtNormalized +
                ", type='" + type + '\'' +
                ", cancelled=" + cancelled +
                '}';
    }

}
