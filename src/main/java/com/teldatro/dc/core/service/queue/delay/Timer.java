package com.teldatro.dc.core.service.queue.delay;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Schedules delayed tasks. stop() hands back the timeouts that were still pending when the timer
 * stopped.
 */
public interface Timer {
    /**
     * 新建延时任务
     *
     * @param task
     * @param delay
     * @param unit
     * @return
     */
    Timeout newTimeout(TimerTask task, long delay, TimeUnit unit);

    /**
     * 停止定时线程
     *
     * @return
     */
    Set<Timeout> stop();

    /**
     * 是否停止
     *
     * @return
     */
    boolean isStop();
}
