/*
 * Thread-safe access counter for one source: checkLimit increments the total and then exactly one
 * of two tallies, so successCount plus failCount equals count once calls finish.
 */
package com.teldatro.dc.core.service.auth.segment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个来源地址在一个时间桶内对一个文件的访问计数
 */
public class FileRecordCount {

    private final String source;

    private final int frequency;

    private final AtomicInteger count = new AtomicInteger(0);

    private final AtomicInteger successCount = new AtomicInteger(0);

    private final AtomicInteger failCount = new AtomicInteger(0);

    public FileRecordCount(String source, int frequency) {
        this.source = source;
        this.frequency = frequency;
    }

    /**
     * Counts one access; the first frequency accesses pass, every later one fails.
     */
    public boolean checkLimit() {
        // With frequency 3, calls 1 to 3 see counts 1..3 and pass, call 4 sees 4 and fails; a
        // frequency of 0 or less fails every call.
        boolean pass = count.incrementAndGet() <= frequency;
        (pass ? successCount : failCount).incrementAndGet();
        return pass;
    }

    public String getSource() {
        return source;
    }

    public AtomicInteger getCount() {
        return count;
    }

    public AtomicInteger getSuccessCount() {
        return successCount;
    }

    public AtomicInteger getFailCount() {
        return failCount;
    }
}
