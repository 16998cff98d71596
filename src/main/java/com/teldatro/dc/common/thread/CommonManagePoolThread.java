package com.teldatro.dc.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 公共管理线程池
 */
public class CommonManagePoolThread {

    /**
     * A pool of daemon threads that grows with the tasks handed to it (callers block on each task's
     * result, so a task is never queued behind another) and lets idle threads go after 60 s.
     */
    public static ExecutorService createThread() {
        // Core size 0 with a SynchronousQueue: each task goes to an idle thread or a new one, and
        // with no tasks the pool holds no threads.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new DefaultNamedThreadFactory("common-manage-pool"));
    }
}
