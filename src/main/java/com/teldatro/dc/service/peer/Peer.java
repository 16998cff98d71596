/*
 * Adds to the exchange client the running of a storage request into a response, plus three ways to
 * find a storage channel: by host and type, by a single key, or with no arguments, which
 * AbstractPeer uses to deliver its responses.
 */
package com.teldatro.dc.service.peer;

import com.teldatro.dc.service.exchange.channel.lower.StorageChannel;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.entity.StorageRequest;
import com.teldatro.dc.storage.broker.entity.StorageResponse;
import com.teldatro.dc.common.time.StopWatch;

//继承ExchangeClient的全部方法，提供一些方法的扩展
public interface Peer extends ExchangeClient {
    /**
     * 执行回复方法
     * @param request
     * @param stopWatch
     * @return
     */
    StorageResponse executeStorage(StorageRequest request, StopWatch stopWatch);


    StorageChannel getChannel(String host, String type);

    StorageChannel getChannel(String key);

    StorageChannel getChannel();

}
