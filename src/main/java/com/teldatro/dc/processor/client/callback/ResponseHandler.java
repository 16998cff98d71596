/*
 * Receives a ClientResponse built from one in-flight request entry.
 */
package com.teldatro.dc.processor.client.callback;

import com.teldatro.dc.processor.entity.request.ClientResponse;

public interface ResponseHandler {
    void complete(ClientResponse response);
}
