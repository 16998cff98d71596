/*
 * Carries a storage value, a completion handler and a request builder that has not yet been built,
 * together as one unit of client work.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.client.callback.ResponseHandler;

public class ClientRequest {

    private Integer storage;
    private ResponseHandler responseHandler;
    private AbstractRequest.Builder<?> builder;

    public ClientRequest(Integer storage, ResponseHandler responseHandler, AbstractRequest.Builder<?> builder) {
        this.storage = storage;
        this.responseHandler = responseHandler;
        this.builder = builder;
    }

    public Integer getStorage() {
        return storage;
    }

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public AbstractRequest.Builder<?> getBuilder() {
        return builder;
    }
}
