/*
 * Abstract Runnable that carries a task's ID and its run period with a time unit, which
 * BaseManageableRunnableTask passes to the scheduler. Subclasses return a type from getType(), and
 * AlarmCheckProcessorDelegate uses that type to pick the processor.
 */
package com.teldatro.dc.alarm.core.task;

import java.util.concurrent.TimeUnit;

/**
 * @ClassName: BaseRunnableTask
 * @Description: 自定义可执行任务的基类
 **/
public abstract class BaseRunnableTask implements Runnable {

    /**
     * 执行线程名称
     */
    private String uniqueID;


    /**
     * 本地组件-数据检测频率
     */
    private Long executePeriod;

    /**
     * 本地组件-数据检测频率单位 默认毫秒
     */
    private TimeUnit executePeriodUnit = TimeUnit.MILLISECONDS;

    /**
     * Each field is assigned its own current value, so the ID and period stay null and the unit
     * stays MILLISECONDS until the setters are called.
     */
    protected BaseRunnableTask() {
        this.uniqueID = uniqueID;
        this.executePeriod = executePeriod;
        this.executePeriodUnit = executePeriodUnit;
    }

    protected BaseRunnableTask(String uniqueID, Long executePeriod, TimeUnit executePeriodUnit) {
        this.uniqueID = uniqueID;
        this.executePeriod = executePeriod;
        // A null unit passed here replaces the MILLISECONDS default.
        this.executePeriodUnit = executePeriodUnit;
    }

    public String getUniqueID() {
        return this.uniqueID;
    }

    public abstract String getType();

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public Long getExecutePeriod() {
        return executePeriod;
    }

    public void setExecutePeriod(Long executePeriod) {
        this.executePeriod = executePeriod;
    }

    public TimeUnit getExecutePeriodUnit() {
        return executePeriodUnit;
    }

    public void setExecutePeriodUnit(TimeUnit executePeriodUnit) {
        this.executePeriodUnit = executePeriodUnit;
    }
}
