/*
 * Keeps a process-wide clock that a daemon thread refreshes about once a second.
 * currentTimeMillis() reads a field instead of the system clock, so the value it returns may lag
 * by up to about a second.
 */
package com.teldatro.dc.common.time;

import java.util.concurrent.TimeUnit;

public final class TimeThread {
    /**
     * Declared volatile so each reader sees the tick thread's latest write.
     */
    private static volatile long currentTimeMillis;
    static {
        // Set before the thread starts, so a read made before the first tick already has a real
        // time.
        currentTimeMillis = System.currentTimeMillis();
        Thread daemon = new Thread(new Runnable() {
            @Override
            public void run() {
                for (;;) {
                    currentTimeMillis = System.currentTimeMillis();
                    // Any exception from the sleep, including an interrupt, is ignored and the
                    // loop keeps ticking.
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (Throwable e) {
                    }
                }
            }
        });
        daemon.setDaemon(true);
        daemon.setName("oss-time-tick-thread");
        daemon.start();
    }
    /**
     * @return 毫秒格式 1587029169387
     */
    public static long currentTimeMillis() {
        return currentTimeMillis;
    }
}
