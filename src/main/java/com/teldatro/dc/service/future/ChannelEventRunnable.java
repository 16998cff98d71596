/*
 * Packages a storage request, its client and a stop watch so the storage call can be handed to an
 * executor; run passes the request and stop watch to StorageClient.executeStorage on whichever
 * thread runs it.
 */
package com.teldatro.dc.service.future;

import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.entity.StorageRequest;
import com.teldatro.dc.common.time.StopWatch;

/**
 * description: ChannelEventRunnable
 * 通道事件
 */
public class ChannelEventRunnable implements Runnable{

    private StorageRequest request;
    private StorageClient client;
    private StopWatch stopWatch;


    public ChannelEventRunnable(StorageRequest request,StorageClient client,StopWatch stopWatch){
        this.client=client;
        this.request=request;
        this.stopWatch=stopWatch;

    }

    @Override
    public void run() {
        client.executeStorage(request,stopWatch);
    }
}
