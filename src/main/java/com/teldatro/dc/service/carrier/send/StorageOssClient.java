/*
 * Client used by Sender: checks whether a storage is ready, builds requests bound to a response
 * handler, sends them, and polls with a timeout.
 */
package com.teldatro.dc.service.carrier.send;

import com.teldatro.dc.service.carrier.callback.ResponseHandler;
import com.teldatro.dc.service.carrier.request.AbstractRequest;
import com.teldatro.dc.service.carrier.request.ClientRequest;

public interface StorageOssClient {

    void poll(long pollTimeout);

    ClientRequest newClientRequest(String storage, AbstractRequest.Builder<?> builder, ResponseHandler responseHandler);

    void send(ClientRequest clientRequest);

    boolean ready(String storage);
}
