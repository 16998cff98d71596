package com.teldatro.dc.apigetway.common.event;

import java.io.Serializable;

/**
 * @describe 事件抽象类，表示某件事情发生了，事件也有可能没有任何监听者接收
 *
 */
public abstract class Event extends com.teldatro.dc.alarm.event.notify.event.Event implements  Serializable {
}
