package com.teldatro.dc.log.kafka.producer.sdk.statistic;

import com.alibaba.csp.sentinel.slots.statistic.base.LeapArray;
import com.alibaba.csp.sentinel.slots.statistic.base.WindowWrap;

/**
 * A time window of sampleCount buckets over intervalInMs, on Sentinel's LeapArray: the bucket of
 * the current time is made on first use and, once its time has passed, handed to resetWindowTo
 * before it serves again.
 */
public abstract class SlidingWindow<T> extends LeapArray<T> {

    public SlidingWindow(int sampleCount, int intervalInMs) {
        super(sampleCount, intervalInMs);
    }

    /**
     * The returned Window is ignored, so the reset has to be made on the given one.
     */
    protected abstract Window<T> resetWindowTo(Window<T> window, long startTime);

    /**
     * Final, so subclasses reset only through the Window view. The same WindowWrap is always
     * returned.
     */
    @Override
    protected final WindowWrap<T> resetWindowTo(WindowWrap<T> windowWrap, long startTime) {
        resetWindowTo(new Window<>(windowWrap), startTime);
        return windowWrap;
    }
}
