package com.teldatro.dc.alarm.event.notify.event;

import java.io.Serializable;

// 消息发布对象
public abstract class Event implements Serializable {
}
