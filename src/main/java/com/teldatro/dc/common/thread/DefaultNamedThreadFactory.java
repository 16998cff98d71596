/*
 * Creates daemon threads named from a prefix plus a running count.
 */
package com.teldatro.dc.common.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认自定义线程名称工厂类
 */
public class DefaultNamedThreadFactory implements ThreadFactory {
    private final String name;

    private final AtomicInteger threadSeq = new AtomicInteger(0);

    private final AtomicInteger serviceSeq = new AtomicInteger(0);

    public DefaultNamedThreadFactory(String name) {
        // serviceSeq is created anew with each instance, so the prefix always ends in -1-. With
        // the name upload, the threads are upload-1-0, upload-1-1 and so on.
        this.name = name + "-" + this.serviceSeq.incrementAndGet() + "-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + threadSeq.getAndIncrement());
        // Daemon threads do not keep the JVM alive once all other threads finish.
        thread.setDaemon(true);
        return thread;
    }
}
