package com.teldatro.dc.log.kafka.producer.sdk.notify;

import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.Subscriber;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.FlowWindowGlobalEventPublisher;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.MetricGlobalEventPublisher;

import java.util.Arrays;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Component;

/**
 * The SDK's event bus, reachable without the Spring context (the servlet filter and the sliding
 * windows are not beans). Its publishers are the metric and flow-window ones; the subscriber beans
 * of the context register with it when this bean is made.
 */
@Component
public class GlobalUnifiedNotifyCenter {

    /**
     * Static, so it exists and accepts events before this bean is made. Until the constructor
     * below runs, it has no subscribers registered.
     */
    private static final UnifiedNotifyCenter INSTANCE = new UnifiedNotifyCenter(
            Arrays.asList(new MetricGlobalEventPublisher(), new FlowWindowGlobalEventPublisher()));

    public GlobalUnifiedNotifyCenter(ObjectProvider<Subscriber> subscribers) {
        // orderedStream follows the beans' Ordered or @Order ranking, so subscribers register in
        // that order. With no subscriber beans nothing registers.
        subscribers.orderedStream().forEach(INSTANCE::registerSubscriber);
    }

    public static UnifiedNotifyCenter getInstance() {
        return INSTANCE;
    }
}
