/*
 * Base for exchange handlers; its reply returns null instead of a future unless a subclass
 * overrides it.
 */
package com.teldatro.dc.service.handler;

import com.teldatro.dc.service.exchange.channel.upper.ExchangeChannel;

import java.util.concurrent.CompletableFuture;

//适配器
public abstract class ExchangeHandlerAdapter implements ExchangeHandler {
    @Override
    public CompletableFuture<Object> reply(ExchangeChannel channel) {
        return null;
    }
}
