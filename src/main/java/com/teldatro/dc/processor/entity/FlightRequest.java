/*
 * Tracks in-flight requests per storage id, each keyed by its Send, and caps how many one storage
 * may hold at once. add registers a FlightOneRequest under its own storage field.
 * getFlightOneRequest and completeNext look it up through send.storage(), so the two must agree
 * for the entry to be found. count is raised by add and lowered by completeNext.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.processor.client.callback.ResponseHandler;
import com.teldatro.dc.processor.entity.request.AbstractRequest;
import com.teldatro.dc.processor.entity.request.AbstractResponse;
import com.teldatro.dc.processor.entity.request.ClientResponse;
import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FlightRequest {

    private final int maxInFlightRequest;
    // 正在进行的请求
    private final Map<Integer, Map<Send, FlightOneRequest>> requests;
    private final AtomicInteger count = new AtomicInteger(0);

    public FlightRequest(int maxInFlightRequest) {
        this.maxInFlightRequest = maxInFlightRequest;
        requests = new HashMap<>();
    }

    /**
     * An absent or empty map always allows a send, even with a limit of zero; with a limit of 5, a
     * storage holding 4 requests may take one more and one holding 5 may not.
     */
    public boolean sendMore(int storage) {
        Map<Send, FlightOneRequest> map = this.requests.get(storage);
        return map == null || map.isEmpty() ||  map.size() < maxInFlightRequest;
    }


    public void add(FlightOneRequest flightOneRequest) {
        Map<Send, FlightOneRequest> map = this.requests.computeIfAbsent(flightOneRequest.storage, k -> new HashMap<>());
        // Entries are keyed by the Send itself, so lookups rely on Send's equals and hashCode.
        map.put(flightOneRequest.send, flightOneRequest);
        this.count.incrementAndGet();
    }

    /**
     * Binds one in-flight request to its storage, handler and Send, and wraps responses into
     * ClientResponse objects for that handler.
     */
    public static class FlightOneRequest {

        private final Integer storage;
        private final ResponseHandler callback;
        private final AbstractRequest request;
        private final Send send;
        private final boolean uploadRequest;

        public FlightOneRequest(Integer storage, ResponseHandler callback, AbstractRequest request, Send send, boolean uploadRequest) {
            this.send = send;
            this.storage = storage;
            this.callback = callback;
            this.request = request;
            this.uploadRequest = uploadRequest;
        }

        /**
         * completed and sending differ only in the last ClientResponse flag, false here and true
         * in sending.
         */
        public ClientResponse completed(AbstractResponse response) {
            return new ClientResponse(callback, storage, false, response, false);
        }

        public ClientResponse sending(AbstractResponse response) {
            return new ClientResponse(callback, storage, false, response, true);
        }

        public AbstractRequest request() {
            return request;
        }

        public boolean uploadRequest() {
            return uploadRequest;
        }
    }

    // 确定请求完成
    public FlightOneRequest completeNext(Send send) {
        // requestQueue throws StorageSyncException for an unregistered send, so count is
        // decremented only for an entry that is really removed.
        Map<Send, FlightOneRequest> map = requestQueue(send);
        FlightOneRequest request = map.get(send);
        map.remove(send);
        this.count.decrementAndGet();
        return request;
    }

    // 获取请求
    public FlightOneRequest getFlightOneRequest(Send send) {
        Map<Send, FlightOneRequest> map = requestQueue(send);
        return map.get(send);
    }

    private Map<Send, FlightOneRequest> requestQueue(Send send) {
        Map<Send, FlightOneRequest> map = this.requests.get(send.storage());
        // Throws for an unknown storage, an empty map or a send held under another storage,
        // instead of returning null.
        if (map == null || map.isEmpty() || !map.containsKey(send)) {
            throw new StorageSyncException("无法获取到flightOneRequest");
        }
        return map;
    }
}
