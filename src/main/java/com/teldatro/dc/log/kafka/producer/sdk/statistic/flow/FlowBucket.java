/*
 * Accumulates the counts for one window of one resource. LongAdders hold the success count, the
 * exception count and the running total of response times, and a volatile field tracks the
 * smallest response time seen. Callers add values while the window is live and read the sums when
 * it closes. They then call reset, so the same object is reused for the next window instead of
 * being replaced.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import java.util.concurrent.atomic.LongAdder;

public class FlowBucket {

    /**
     * 计数
     */
    private final LongAdder success;

    /**
     * 异常
     */
    private final LongAdder exception;

    /**
     * rt
     */
    private final LongAdder rt;

    /**
     * 最小rt
     */
    private volatile long minRt;


    public FlowBucket() {
        this.success = new LongAdder();
        this.exception = new LongAdder();
        this.rt = new LongAdder();
        this.initMinRt();
    }

    private void initMinRt() {
        this.minRt = 3000;
    }

    public long success() {
        return this.success.sum();
    }

    public long exception() {
        return this.exception.sum();
    }

    public long rt() {
        return this.rt.sum();
    }

    public long minRt() {
        return this.minRt;
    }

    public void addException() {
        this.exception.add(1L);
    }

    public void addSuccess() {
        this.success.add(1L);
    }

    public void addRT(long rt) {
        this.rt.add(rt);
        // Only an rt below the current minimum replaces it. Because minRt starts at 3000, a bucket
        // whose recorded rts are all 3000 or more still reports 3000.
        if (rt < this.minRt) {
            this.minRt = rt;
        }
    }

    public void reset() {
        this.exception.reset();
        this.success.reset();
        this.rt.reset();
        this.initMinRt();
    }

    @Override
    public String toString() {
        return "FlowBucket{success=" + this.success()
                + ", exception=" + this.exception()
                + ", rt=" + this.rt()
                + ", minRt=" + this.minRt() + '}';
    }
}
