/*
 * One publisher per event type: UnifiedNotifyCenter indexes it by getEventType, adds subscribers,
 * forwards events to publish, and calls shutdown from a JVM hook; notifySubscriber delivers one
 * event to one subscriber.
 */
package com.teldatro.dc.alarm.event.notify.publisher;

import com.teldatro.dc.alarm.event.notify.Closeable;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;

public interface EventPublisher extends Closeable {

    Class<? extends Event> getEventType();

    /**
     * 获取当前等待处理的事件数量
     */
    long currentEventSize();

    /**
     * 添加订阅者
     */
    void addSubscriber(Subscriber subscriber);

    /**
     * 删除订阅者
     */
    void removeSubscriber(Subscriber subscriber);

    /**
     * 发布事件
     */
    boolean publish(Event event);

    /**
     * 通知订阅者执行逻辑
     */
    void notifySubscriber(Subscriber subscriber, Event event);

}
