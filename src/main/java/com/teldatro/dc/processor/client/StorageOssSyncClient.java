/*
 * Runs upload requests through a Selector in a send-then-poll cycle. send records each request as
 * in flight in FlightRequest and then hands its Send to the selector. A request for a storage that
 * is not connected, or that FlightRequest refuses, becomes a disconnected ClientResponse kept in
 * abort. abort is a plain list filled by send and emptied by poll. poll first calls back those
 * aborted responses, then polls the selector, turns its sending, completed and failed Sends into
 * responses through FlightRequest, and runs their callbacks. ready can move a storage into the
 * connecting state.
 */
package com.teldatro.dc.processor.client;

import com.teldatro.dc.processor.client.callback.ResponseHandler;
import com.teldatro.dc.processor.client.selector.Selectable;
import com.teldatro.dc.processor.client.selector.Selector;
import com.teldatro.dc.processor.entity.FlightRequest;
import com.teldatro.dc.processor.entity.StorageTypeConnectionState;
import com.teldatro.dc.processor.entity.request.AbstractRequest;
import com.teldatro.dc.processor.entity.request.AbstractResponse;
import com.teldatro.dc.processor.entity.request.ClientRequest;
import com.teldatro.dc.processor.entity.request.ClientResponse;
import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对存储进行请求的封装类
 * <p>
 * 持有selector 进而调用不带有多路复用的selector sync
 **/
public class StorageOssSyncClient implements StorageOssClient {

    private static final Logger log = LoggerFactory.getLogger(StorageOssSyncClient.class);

    /**
     * sync的抽象类
     */
    private final Selectable selector;

    /**
     * Per-storage connection state: send requires isConnected, and ready may mark a storage as
     * connecting.
     */
    private final StorageTypeConnectionState connectionStates;

    /**
     * 发送的请求
     */
    private final FlightRequest flightRequest;

    /**
     * 每次poll需要丢弃的kv
     */
    private final List<ClientResponse> abort = new ArrayList<>();

    /**
     * Handed to each request's createSend.
     */
    private final ThreadPoolExecutor executor;

    /**
     * The pool has a fixed size of twice the processor count, for example 8 threads on 4
     * processors, and a queue of 5000. When the queue is full, CallerRunsPolicy runs the task on
     * the submitting thread, so work slows down rather than being rejected.
     */
    public StorageOssSyncClient(StorageTypeConnectionState connectionStates) {
        this.selector = new Selector();
        this.connectionStates = connectionStates;
        this.flightRequest = new FlightRequest(100);
        int num = Runtime.getRuntime().availableProcessors() * 2;
        this.executor = new ThreadPoolExecutor(
                num,
                num,
                60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(5000),
                new DefaultNamedThreadFactory("upload-client"),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }


    /**
     * A refused request gets no callback here; its response waits in abort until the next poll
     * runs it.
     */
    @Override
    public void send(ClientRequest clientRequest) {
        if (!canSendRequest(clientRequest.getStorage())) {
            log.error("无法发送请求给 {}", clientRequest.getStorage());
            // 如果这里无法连接 直接将这个连接封装为一个已经断开的连接
            ClientResponse clientResponse = new ClientResponse(clientRequest.getResponseHandler(), clientRequest.getStorage(), true, null, false);
            abort.add(clientResponse);
            return;
        }
        doSend(clientRequest);
    }

    /**
     * The in-flight entry is added before the selector sees the Send, so that when poll later
     * meets that Send as sending, completed or failed, FlightRequest can find it.
     */
    private void doSend(ClientRequest clientRequest) {
        AbstractRequest request = clientRequest.getBuilder().build();
        Send send = request.createSend(executor);
        FlightRequest.FlightOneRequest flightOneRequest = new FlightRequest.FlightOneRequest(clientRequest.getStorage(),
                clientRequest.getResponseHandler(),
                clientRequest.getBuilder().build(),
                send, true);
        this.flightRequest.add(flightOneRequest);
        // 真正地发送网络请求
        this.selector.send(send);
    }

    /**
     * 能否发送请求
     *
     * @param storage
     * @return
     */
    private boolean canSendRequest(Integer storage) {
        // Both conditions are per storage: the storage is connected, and FlightRequest still
        // accepts requests for it.
        return connectionStates.isConnected(storage) && flightRequest.sendMore(storage);
    }

    @Override
    public void flush() {
        this.selector.flush();
    }

    /**
     * 进行存储类型是否准备好了的核查
     *
     * @param storageType
     * @return
     */
    @Override
    public boolean ready(int storageType) {
        // Returns true if the storage can already take a request. Otherwise, if the state allows
        // connecting, the storage is marked connecting and true is returned without checking
        // canSendRequest again.
        if (isReadyStorage(storageType)) {
            return true;
        } else if (connectionStates.canConnect(storageType)) {
            initConnectionStorage(storageType);
            return true;
        }
        return false;
    }

    private void initConnectionStorage(int storageType) {
        connectionStates.connecting(storageType);
    }

    /**
     * 是否是准备好的存储类型
     *
     * @param storageType
     * @return
     */
    private boolean isReadyStorage(int storageType) {
        return canSendRequest(storageType);
    }

    @Override
    public ClientRequest newClientRequest(int storageType, AbstractRequest.Builder<?> requestBuilder, ResponseHandler responseHandler) {
        return new ClientRequest(storageType, responseHandler, requestBuilder);
    }

    /**
     * Aborted responses are called back before the selector blocks for up to pollTimeout, so they
     * do not wait on that timeout. Responses for sends still under way, then completed, then
     * failed are collected and called back together in that order, all on the polling thread.
     */
    @Override
    public void poll(long pollTimeout) {

        if (!abort.isEmpty()) {
            List<ClientResponse> responses = new ArrayList<>();
            handleAbortSends(responses);
            handleCompleteCallback(responses);
        }

        // 轮询等待单元
        this.selector.poll(pollTimeout);

        List<ClientResponse> responses = new ArrayList<>();
        handleSending(responses);
        // 对完成发送的请求进行响应
        handleCompletedSend(responses);

        // 对断开连接的请求进行响应
        handleDisconnection(responses);

        // 对完成请求处理 处理callback
        handleCompleteCallback(responses);
    }

    /**
     * Sends still in progress report their current result with no error. The entry is found with
     * getFlightOneRequest, whereas the completed and failed paths use completeNext.
     */
    private void handleSending(List<ClientResponse> responses) {
        for (Send send : this.selector.sending()) {
            FlightRequest.FlightOneRequest flightOneRequest = this.flightRequest.getFlightOneRequest(send);
            AbstractResponse response = AbstractResponse.parseResponse(flightOneRequest.request().key(),
                    send.result(),
                    ErrorEnum.NONE);
            if (flightOneRequest.uploadRequest()) {
                responses.add(flightOneRequest.sending(response));
            }
        }
    }

    /**
     * Moves every aborted response out and empties abort, so none is called back twice.
     */
    private void handleAbortSends(List<ClientResponse> responses) {
        responses.addAll(abort);
        abort.clear();
    }

    /**
     * Removing through the iterator drops each handled Send from the collection while looping,
     * which a for-each loop could not do.
     */
    private void handleCompletedSend(List<ClientResponse> responses) {
        Iterator<Send> iterator = this.selector.completedSend().iterator();
        while (iterator.hasNext()) {
            Send send = iterator.next();
            doHandleResponse(responses, ErrorEnum.NONE, send);
            iterator.remove();
        }
    }

    /**
     * Failed sends take the same path as completed ones but carry ErrorEnum.FAIL_SEND.
     */
    private void handleDisconnection(List<ClientResponse> responses) {
        Iterator<Send> iterator = this.selector.failSend().iterator();
        while (iterator.hasNext()) {
            Send send = iterator.next();
            doHandleResponse(responses, ErrorEnum.FAIL_SEND, send);
            iterator.remove();
        }
    }

    /**
     * Only upload requests produce a ClientResponse; for any other request the parsed response is
     * dropped.
     */
    private void doHandleResponse(List<ClientResponse> responses, ErrorEnum error, Send send) {
        FlightRequest.FlightOneRequest flightOneRequest = this.flightRequest.completeNext(send);
        AbstractResponse response = AbstractResponse.parseResponse(flightOneRequest.request().key(),
                send.result(),
                error);
        if (flightOneRequest.uploadRequest()) {
            responses.add(flightOneRequest.completed(response));
        }
    }

    /**
     * Callbacks run one by one on the calling thread, and one that throws stops the rest of this
     * list.
     */
    private void handleCompleteCallback(List<ClientResponse> responses) {
        for (ClientResponse response : responses) {
            response.callback();
        }
    }
}
