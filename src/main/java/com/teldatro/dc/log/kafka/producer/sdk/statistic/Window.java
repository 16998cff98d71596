package com.teldatro.dc.log.kafka.producer.sdk.statistic;

import com.alibaba.csp.sentinel.slots.statistic.base.WindowWrap;

/**
 * One bucket of a SlidingWindow: its value and the time it starts.
 */
public class Window<T> {

    private final WindowWrap<T> windowWrap;

    /**
     * Package-private, so only SlidingWindow wraps buckets. It holds the live bucket, so changes
     * show in the window.
     */
    Window(WindowWrap<T> windowWrap) {
        this.windowWrap = windowWrap;
    }

    public T value() {
        return windowWrap.value();
    }

    public long windowStart() {
        return windowWrap.windowStart();
    }

    public Window<T> resetTo(long startTime) {
        // Sentinel's resetTo only moves the start time. The value is left as it is, for the caller
        // to clear.
        windowWrap.resetTo(startTime);
        return this;
    }
}
