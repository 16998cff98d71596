/*
 * A WorkerBasedGlobalEventPublisher specialized only by its event type, MetricEvent, which
 * FlowStatisticManager subscribes to in order to fill its per-resource windows.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;
import com.teldatro.dc.log.kafka.producer.sdk.notify.WorkerBasedGlobalEventPublisher;

public class MetricGlobalEventPublisher extends WorkerBasedGlobalEventPublisher {
    /**
     * 本发布者处理的事件类型
     *
     * @see WorkerBasedGlobalEventPublisher
     */
    @Override
    public Class<? extends Event> getEventType() {
        return MetricEvent.class;
    }
}
