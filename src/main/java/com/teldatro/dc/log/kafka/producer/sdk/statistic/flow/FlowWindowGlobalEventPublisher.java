/*
 * A WorkerBasedGlobalEventPublisher specialized only by its event type, FlowWindowEvent, the event
 * FlowStatisticSlidingWindow publishes and FlowStatisticManager subscribes to.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;
import com.teldatro.dc.log.kafka.producer.sdk.notify.WorkerBasedGlobalEventPublisher;

public class FlowWindowGlobalEventPublisher extends WorkerBasedGlobalEventPublisher {
    /**
     * 本发布者处理的事件类型
     *
     * @see WorkerBasedGlobalEventPublisher
     */
    @Override
    public Class<? extends Event> getEventType() {
        return FlowWindowEvent.class;
    }
}
