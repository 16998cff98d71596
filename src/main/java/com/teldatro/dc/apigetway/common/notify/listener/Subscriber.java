/*
 * Abstract subscriber: subscribeType decides which publisher UnifiedNotifyCenter attaches it to,
 * and onEvent receives the delivered events.
 */
package com.teldatro.dc.apigetway.common.notify.listener;

import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.utils.ApiGetWayThreadPoolKit;

/**
 * 订阅者抽象类
 */
public abstract class Subscriber<T extends Event> extends com.teldatro.dc.alarm.event.notify.listener.Subscriber<T> {
    /**
     * 接收事件
     * @param event 事件
     */
    public abstract void onEvent(T event);

    /**
     * 获取订阅类型
     */
    public abstract Class<? extends Event> subscribeType();

    /**
     * 获取线程池
     */
    public ApiGetWayThreadPoolKit.ThreadPoolProxy executor(){
        // Default is null; a subclass may override to supply its own pool.
        return null;
    }
}
