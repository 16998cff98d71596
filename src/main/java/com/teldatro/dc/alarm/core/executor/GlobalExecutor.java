/*
 * Runs alarm work on one shared scheduled pool: one-shot delayed health checks and fixed-rate data
 * collection.
 */
package com.teldatro.dc.alarm.core.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: GlobalExecutor
 * @Description: 巡检任务的全局调度线程池（守护线程）
 **/
public final class GlobalExecutor {

    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    /**
     * The pool size is the core count with a minimum of 2, so a one-core host gets 2 threads and
     * an eight-core host gets 8. Threads are named alarm-check-1, alarm-check-2 and so on, and are
     * daemons, so they never keep the JVM alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "alarm-check-" + THREAD_NUMBER.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private GlobalExecutor() {
    }

    /**
     * 延迟执行一次健康检查
     */
    public static ScheduledFuture<?> scheduleHealthCheck(Runnable task, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(task, delay, unit);
    }

    /**
     * 按固定周期执行数据采集
     */
    public static ScheduledFuture scheduleDataPick(Runnable task, long firstDelay, Long period, TimeUnit unit) {
        // period is unboxed, so null throws NullPointerException. At a fixed rate, a run that
        // overruns delays the next run instead of overlapping it.
        return EXECUTOR.scheduleAtFixedRate(task, firstDelay, period, unit);
    }
}
