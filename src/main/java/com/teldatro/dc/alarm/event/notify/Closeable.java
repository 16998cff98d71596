/*
 * Contract for components that release resources and stop background threads.
 */
package com.teldatro.dc.alarm.event.notify;

public interface Closeable {

    /**
     * 关闭事件发布者，回收释放资源，停止后台线程
     */
    void shutdown();
}
