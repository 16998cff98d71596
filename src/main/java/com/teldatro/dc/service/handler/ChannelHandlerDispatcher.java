/*
 * Copies the given handlers into a copy-on-write list once, at construction; a null array or null
 * list leaves that list empty.
 */
package com.teldatro.dc.service.handler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//通道处理分发器
public class ChannelHandlerDispatcher implements Handler {

    private final List<Handler> channelHandler = new CopyOnWriteArrayList<>();

    //可变参数
    public ChannelHandlerDispatcher(Handler... handler) {
        // A null array becomes a null list, which the list constructor then skips.
        this(handler == null ? null : Arrays.asList(handler));
    }

    public ChannelHandlerDispatcher(List<Handler> handlers) {
        if (handlers != null) {
            channelHandler.addAll(handlers);
        }
    }
}
