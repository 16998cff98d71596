package com.teldatro.dc.service.handler;

/**
 * 在service当中有用到的handler
 * 通道处理器
 */
public interface Handler {
}
