package com.teldatro.dc.processor.client.selector;

import com.teldatro.dc.processor.send.Send;

import java.util.List;

/**
 * @Description: 选择器
 * @Title: Selectable
 * @Package com.teldatro.dc.processor.client.selector
 */
public interface Selectable {
    /**
     * Selector's implementation of flush does nothing.
     */
    void flush();
    void send(Send send);

    /**
     * Sleeps for the given time only when nothing is queued or in progress, then starts queued
     * sends and settles finished ones.
     */
    void poll(long time);

    /**
     *
     * @return 轮训之后已经发送完成的数据
     */
    List<Send> completedSend();
    /**
     *
     * @return 轮训之后还在发送的
     */
    List<Send> sending();

    /**
     * Sends whose result arrived without success; the list is never cleared here.
     */
    List<Send> failSend();
}
