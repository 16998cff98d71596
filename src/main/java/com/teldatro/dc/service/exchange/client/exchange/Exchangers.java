/*
 * Creates an ExchangeClient around the transport from Transporters.connect.
 * HeaderStreamExchangeClient with the handler is the innermost layer, then SqlStream and
 * CacheStream, with CheckExchangeClient outermost. A null handler throws HandlerException before
 * any connect.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.service.handler.ExchangeHandler;
import com.teldatro.dc.service.transport.Transporters;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.exception.HandlerException;

public class Exchangers {

    public static ExchangeClient connect(UrlConfig urlConfig, ExchangeHandler handler) {

        if (handler == null) {
            throw new HandlerException("response handler is null");
        }

        return new CheckExchangeClient(
                new CacheStreamExchangeClient(
                        new SqlStreamExchangeClient(
                                new HeaderStreamExchangeClient(
                                        Transporters.connect(urlConfig),
                                        handler))));
    }
}
