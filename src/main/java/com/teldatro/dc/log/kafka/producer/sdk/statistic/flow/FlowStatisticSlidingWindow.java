/*
 * Keeps FlowBuckets for one statistic object, by default with 2 samples over an interval of 2000
 * ms. When the base class reuses an expired window for a new start time, resetWindowTo first
 * publishes the old bucket's counts as a FlowWindowEvent through the global notify center. Only
 * after that does it move the window and clear the bucket.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.teldatro.dc.log.kafka.producer.sdk.notify.GlobalUnifiedNotifyCenter;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.SlidingWindow;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.Window;

public class FlowStatisticSlidingWindow extends SlidingWindow<FlowBucket> {

    private final Object statisticObj;
    private static final int DEFAULT_SAMPLE_COUNT = 2;
    private static final int DEFAULT_INTERVAL_IN_MS = 2000;

    public FlowStatisticSlidingWindow(Object statisticObj) {
        this(DEFAULT_SAMPLE_COUNT, DEFAULT_INTERVAL_IN_MS,statisticObj);
    }

    public FlowStatisticSlidingWindow() {
        this(DEFAULT_SAMPLE_COUNT, DEFAULT_INTERVAL_IN_MS,"");
    }

    public FlowStatisticSlidingWindow(int sampleCount, int intervalInMs,Object statisticObj) {
        super(sampleCount, intervalInMs);
        this.statisticObj = statisticObj;
    }

    @Override
    public FlowBucket newEmptyBucket(final long timeMillis) {
        return new FlowBucket();
    }

    @Override
    protected Window<FlowBucket> resetWindowTo(final Window<FlowBucket> window, final long startTime) {
        // The event takes statisticObj.toString() as its resource and the old window's start as
        // its time; both are captured before resetTo overwrites the start.
        FlowWindowEvent flowWindowEvent = new FlowWindowEvent(this.statisticObj.toString(),window.windowStart());
        flowWindowEvent.setSuccess(window.value().success());
        flowWindowEvent.setException(window.value().exception());
        flowWindowEvent.setRt(window.value().rt());
        flowWindowEvent.setMinRt(window.value().minRt());
        GlobalUnifiedNotifyCenter.getInstance().publishEvent(flowWindowEvent);
        // The counts are read and published before this reset, because swapping the steps would
        // send zeros.
        window.resetTo(startTime);
        window.value().reset();
        return window;
    }
}
