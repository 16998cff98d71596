/*
 * A handler that answers a call on an exchange channel with a future holding the result.
 */
package com.teldatro.dc.service.handler;

import com.teldatro.dc.service.exchange.channel.upper.ExchangeChannel;

import java.util.concurrent.CompletableFuture;

//调用时候处理器
public interface ExchangeHandler extends Handler {
    CompletableFuture<Object> reply(ExchangeChannel channel);
}
