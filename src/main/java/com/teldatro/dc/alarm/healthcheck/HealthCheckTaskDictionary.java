/*
 * Static map from task key to its active HealthCheckTask; HealthCheckCommon looks tasks up by
 * strategy uniqueNo. Registering under an existing key cancels the old task, so it stops
 * rescheduling after its current run.
 */
package com.teldatro.dc.alarm.healthcheck;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <b> 健康检测任务字典 </b>
 *
 */
public class HealthCheckTaskDictionary {

    private static final ConcurrentHashMap<String, HealthCheckTask> TASK_DICTIONARY = new ConcurrentHashMap<>();

    /**
     * 设置新的 key - healthCheckTask
     *
     * @param key
     * @param healthCheckTask
     */
    protected static void registry(String key, HealthCheckTask healthCheckTask) {
        HealthCheckTask task = getTask(key);
        if (Objects.nonNull(task)) task.cancel(true);
        TASK_DICTIONARY.put(key, healthCheckTask);
    }

    public static HealthCheckTask getTask(String key) {
        return TASK_DICTIONARY.get(key);
    }

    /**
     * Returns the live map itself, so callers see and can change current entries.
     */
    public static ConcurrentHashMap<String, HealthCheckTask> getAll() {
        return TASK_DICTIONARY;
    }

}
