/*
 * Adapts netty's wheel timer to this package's Timer and Timeout types: each task is wrapped in a
 * WheelTimeout, which is both the task netty runs and the handle returned to the caller, and which
 * hands itself to the task when it fires.
 */
package com.teldatro.dc.core.service.queue.delay;

import java.util.Set;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 时间轮延时队列：一个线程按tick转动时间轮，到期的任务在该线程上执行。时间轮由netty的HashedWheelTimer实现。
 */
public class HashedWheelTimer implements Timer {

    private final io.netty.util.HashedWheelTimer wheel;

    private volatile boolean stop = false;

    public HashedWheelTimer(ThreadFactory threadFactory, long tickDuration, TimeUnit unit) {
        this.wheel = new io.netty.util.HashedWheelTimer(threadFactory, tickDuration, unit);
    }

    @Override
    public Timeout newTimeout(TimerTask task, long delay, TimeUnit unit) {
        WheelTimeout timeout = new WheelTimeout(task);
        wheel.newTimeout(timeout, delay, unit);
        return timeout;
    }

    @Override
    public Set<Timeout> stop() {
        stop = true;
        // netty returns its own timeouts for tasks not yet run; each one's task() is the
        // WheelTimeout submitted, so the cast recovers the caller's handles.
        return wheel.stop().stream().map(timeout -> (Timeout) timeout.task()).collect(Collectors.toSet());
    }

    @Override
    public boolean isStop() {
        return stop;
    }

    private static class WheelTimeout implements Timeout, io.netty.util.TimerTask {

        private final TimerTask task;

        private WheelTimeout(TimerTask task) {
            this.task = task;
        }

        @Override
        public void run(io.netty.util.Timeout timeout) throws Exception {
            task.run(this);
        }
    }
}
