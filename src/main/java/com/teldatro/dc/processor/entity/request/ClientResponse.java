/*
 * Result passed back to a ResponseHandler: the storage value, the disconnected and sending flags,
 * and the response body, all fixed at construction.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.client.callback.ResponseHandler;

public class ClientResponse {


    private final ResponseHandler callback;

    private final Integer storage;

    private final boolean disconnected;

    private final AbstractResponse responseBody;

    private final boolean sending;

    public ClientResponse(ResponseHandler callback, Integer storage, boolean disconnected, AbstractResponse responseBody, boolean sending) {
        this.callback = callback;
        this.storage = storage;
        this.disconnected = disconnected;
        this.responseBody = responseBody;
        this.sending = sending;
    }

    public ResponseHandler getCallback() {
        return callback;
    }

    public Integer getStorage() {
        return storage;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public boolean sending() { return sending; }

    public AbstractResponse getResponseBody() {
        return responseBody;
    }

    /**
     * Hands this whole response to the handler's complete method; with no handler set the call
     * does nothing, so a response can exist without anyone waiting on it.
     */
    public void callback() {
        if (callback != null) {
            callback.complete(this);
        }
    }
}
