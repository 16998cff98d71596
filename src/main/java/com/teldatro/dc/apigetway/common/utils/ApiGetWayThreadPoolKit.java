/*
 * Provides one shared, lazily started executor whose pool figures are exposed as Micrometer
 * gauges. getThreadPoolProxy returns the single ThreadPoolProxy held by the enum holder. That
 * proxy builds its ThreadPoolExecutor on the first execute, or again once the pool has been shut
 * down. Each build schedules the monitor on the single-threaded scheduler, and the monitor
 * registers gauges over whatever executor the field holds when it runs.
 */
package com.teldatro.dc.apigetway.common.utils;

import io.micrometer.core.instrument.Metrics;
import io.micrometer.core.instrument.Tag;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程池工具类,target:提高线程池执行效率且可以监控使用情况
 */
public class ApiGetWayThreadPoolKit {
    private static final Logger logger = LoggerFactory.getLogger(ApiGetWayThreadPoolKit.class);

    private static final String EXECUTOR_NAME = "test-ApiGateWayPoolMonitor";

    private static final Iterable<Tag> TAG = Collections.singletonList(Tag.of("thread.pool.name", EXECUTOR_NAME));

    /**
     * One thread shared by the monitor tasks of every proxy.
     */
    private static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Enum singleton: the JVM creates the proxy once, on first access to getThreadPoolProxy.
     */
    private enum ThreadPoolKitLoader {
        instance;

        /**
         * 5 core threads, 10 maximum, keep-alive 60, read as milliseconds in execute.
         */
        private ThreadPoolProxy proxy = new ThreadPoolProxy(5, 10, 60);

        private ThreadPoolProxy init() {
            return proxy;
        }
    }

    public static ThreadPoolProxy getThreadPoolProxy() {
        return ThreadPoolKitLoader.instance.init();
    }

    public static class ThreadPoolProxy implements Executor {

        private ThreadPoolExecutor poolExecutor;
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        /**
         * Reads poolExecutor when it runs, not when created, so gauges follow the current
         * executor.
         */
        private Runnable monitor = () -> {
            try {
                // 线程池核心数量
                Metrics.gauge("thread.pool.core.size", TAG, poolExecutor, ThreadPoolExecutor::getCorePoolSize);
                // 线程池最大值
                Metrics.gauge("thread.pool.largest.size", TAG, poolExecutor, ThreadPoolExecutor::getLargestPoolSize);
                // 线程池只允许创建的最大线程数
                Metrics.gauge("thread.pool.max.size", TAG, poolExecutor, ThreadPoolExecutor::getMaximumPoolSize);
                // 线程池正在执行任务的线程数
                Metrics.gauge("thread.pool.active.size", TAG, poolExecutor, ThreadPoolExecutor::getActiveCount);
                // 线程池当前线程数
                Metrics.gauge("thread.pool.thread.count", TAG, poolExecutor, ThreadPoolExecutor::getPoolSize);
                // 线程池当前正在排队的任务数
                Metrics.gauge("thread.pool.queue.size", TAG, poolExecutor, pool -> pool.getQueue().size());
            } catch (Exception e) {
                logger.error("prometheus monitor error:{}", e);
            }

        };

        public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable task) {
            // Lazy creation; a shut-down pool is replaced with a fresh one of the same settings.
            if (poolExecutor == null || poolExecutor.isShutdown()) {
                poolExecutor = new ThreadPoolExecutor(
                        corePoolSize
                        , maximumPoolSize
                        , keepAliveTime
                        , TimeUnit.MILLISECONDS
                        // 此处使用有界队列, 否则可能会出现OOM
                        , new ArrayBlockingQueue<>(10000)
                        , Executors.defaultThreadFactory()
                        // 线程池拒绝执行任务处理方式
                        , new ThreadPoolExecutor.CallerRunsPolicy()
                );
                // Starts at once, then repeats 5 seconds after each run ends; this happens on
                // every rebuild of the pool.
                scheduledExecutor.scheduleWithFixedDelay(monitor, 0, 5, TimeUnit.SECONDS);

            }
            // With 5 core threads busy, tasks queue up to 10000; then up to 10 threads; beyond
            // that CallerRunsPolicy runs the task on the calling thread.
            poolExecutor.execute(task);
        }

    }


}
