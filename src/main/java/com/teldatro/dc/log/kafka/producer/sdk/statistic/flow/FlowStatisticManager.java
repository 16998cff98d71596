/*
 * Turns MetricEvents into per-resource sliding-window counts and ships each closed window as JSON.
 * As a subscriber, it records success, rt and exception into the current FlowBucket of that
 * resource's FlowStatisticSlidingWindow. When a window rolls over, the window publishes a
 * FlowWindowEvent, which comes back here. This class adds the app name, the active profile and the
 * last seen ip and port, then sends the event keyed by resource to the flow-metric topic. The ip
 * and port are static, so all instances share them, and they keep their defaults until the first
 * MetricEvent arrives.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.kafka.producer.sdk.common.TopicEnum;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.MetricProducerQueue;
import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;
import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.SmartSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class FlowStatisticManager extends SmartSubscriber {

    @Value("${spring.application.name:}")
    private String appName;

    @Value("${spring.profiles.active:}")
    private String active;

    private static String serverIp = "127.0.0.1";

    private static Integer port = -1;

    private final Map<String, FlowStatisticSlidingWindow> windowMap = new ConcurrentHashMap<>(128);

    private void addSuccess(String uri) {
        getSlidingWindow(uri).currentWindow().value().addSuccess();
    }

    private void addException(String uri) {
        getSlidingWindow(uri).currentWindow().value().addException();
    }

    private void addRt(String uri, long rt) {
        getSlidingWindow(uri).currentWindow().value().addRT(rt);
    }

    private FlowStatisticSlidingWindow getSlidingWindow(String uri) {
        // computeIfAbsent gives each uri exactly one window even under concurrent first events.
        // The uri also becomes the window's statisticObj and so the resource of its
        // FlowWindowEvents.
        return windowMap.computeIfAbsent(uri, x -> new FlowStatisticSlidingWindow(uri));
    }

    //关心的事件
    @Override
    public List<Class<? extends Event>> subscribeTypes() {
        List<Class<? extends Event>> events = new ArrayList<>();
        events.add(MetricEvent.class);
        events.add(FlowWindowEvent.class);
        return events;
    }

    @Override
    public void onEvent(Event event) {
        if (event instanceof MetricEvent) {
            onMetricEvent((MetricEvent) event);
        }
        if (event instanceof FlowWindowEvent) {
            onFlowWindowEvent((FlowWindowEvent) event);
        }
    }

    private void onMetricEvent(MetricEvent event) {
        serverIp = event.getServerIp();
        port = event.getPort();
        switch (event.getType()) {
            // RT events are ignored because the rt is recorded together with SUCCESS, from the
            // success event's value.
            case RT:
                return;
            case SUCCESS:
                addSuccess(event.getResource());
                addRt(event.getResource(), event.getValue());
                return;
            case EXCEPTION:
                addException(event.getResource());
                return;
            default:
                return;
        }
    }

    private void onFlowWindowEvent(FlowWindowEvent event) {
        // A blank app name or profile is sent as "undefined".
        event.setAppName(StringUtils.isBlank(appName) ? "undefined" : appName);
        event.setPort(port);
        event.setServerIp(serverIp);
        event.setActive(StringUtils.isBlank(active) ? "undefined" : active);
        MetricProducerQueue.getInstance().send(TopicEnum.FLOW_METRIC.getTopic(), event.getResource(), JSON.toJSONString(event));
    }
}
