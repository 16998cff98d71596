package com.teldatro.dc.apigetway.common.event;

/**
 * @describe 广播事件抽象类
 *
 */
public abstract class BroadcastEvent extends Event {
}
