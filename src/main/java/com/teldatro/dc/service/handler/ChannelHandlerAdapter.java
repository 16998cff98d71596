package com.teldatro.dc.service.handler;

//通道处理器
public class ChannelHandlerAdapter implements Handler {

}
