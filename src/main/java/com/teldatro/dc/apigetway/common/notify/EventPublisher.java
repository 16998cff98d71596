/*
 * Contract for a publisher that carries one event type: getEventType gives the routing key
 * UnifiedNotifyCenter matches subscribers and events against, and shutdown comes from Closeable.
 */
package com.teldatro.dc.apigetway.common.notify;

import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.notify.listener.Subscriber;

/**
 * 事件发布者接口类
 */
public interface EventPublisher extends Closeable {
    /**
     * 获取事件类型接口
     * @return Class<? extends Event>
     */
    Class<? extends Event> getEventType(); /*获取事件类型接口*/

    long currentEventSize();  /*当前事件的数据*/

    void addSubscriber(Subscriber subscriber);

    void removeSubscriber(Subscriber subscriber);

    boolean publish(Event event);

    void notifySubscriber(Subscriber subscriber, Event event);
}
