package com.teldatro.dc.service.future;

import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.service.exchange.channel.lower.StorageChannel;
import com.teldatro.dc.storage.broker.entity.StorageRequest;
import com.teldatro.dc.storage.broker.entity.StorageResponse;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * description: DefaultFuture
 * 一次存储请求的结果：按请求 id 登记，底层执行完成后以其响应完成；超时未响应时以超时失败
 */
public class DefaultFuture extends CompletableFuture<Object> {

    private static final Map<Long, DefaultFuture> FUTURES = new ConcurrentHashMap<>();

    private static final ScheduledExecutorService TIMEOUT_CHECKER =
            Executors.newSingleThreadScheduledExecutor(new DefaultNamedThreadFactory("storage-future-timeout"));

    private final long id;

    /**
     * Written by the thread that hands the request on and read on the timeout thread, hence
     * volatile.
     */
    private volatile boolean sent;

    private ScheduledFuture<?> timeoutCheck;

    private DefaultFuture(long id) {
        this.id = id;
    }

    /**
     * Registers the future of the request before it is handed on, so that a response arriving at
     * once finds it; after timeout milliseconds without a response it fails.
     */
    public static DefaultFuture newFuture(StorageChannel channel, StorageRequest request, int timeout) {
        DefaultFuture future = new DefaultFuture(request.getId());
        FUTURES.put(future.id, future);
        // One scheduled task per request on a single thread, so timeouts fire one after another.
        future.timeoutCheck = TIMEOUT_CHECKER.schedule(future::timeout, timeout, TimeUnit.MILLISECONDS);
        return future;
    }

    /**
     * Marks the request as handed to the lower layer, so that a timeout is told as the lower
     * layer's.
     */
    public static void sent(StorageChannel channel, StorageRequest request) {
        DefaultFuture future = FUTURES.get(request.getId());
        if (future != null) {
            future.sent = true;
        }
    }

    /**
     * Completes the future of the response's request: with the result when its status is OK, else
     * with a StorageClientException of its error message. A response whose future is gone (timed
     * out or cancelled) is dropped.
     */
    public static void received(StorageChannel channel, StorageResponse response) {
        // remove is atomic, so when a response and the timeout race, only the first to take the
        // entry completes the future.
        DefaultFuture future = FUTURES.remove(response.getId());
        if (future == null) {
            return;
        }
        // Cancelled without interrupt; when called from timeout, the running task is left to
        // finish.
        future.timeoutCheck.cancel(false);
        if (response.getStatus() == StorageResponse.OK) {
            future.complete(response.getResult());
        } else {
            future.completeExceptionally(new StorageClientException(response.getErrorMsg()));
        }
    }

    public void cancel() {
        FUTURES.remove(id);
        timeoutCheck.cancel(false);
        // The flag has no effect on a CompletableFuture; a response arriving later finds no entry
        // and is dropped.
        cancel(true);
    }

    private void timeout() {
        StorageResponse response = new StorageResponse(id);
        response.setStatus(sent ? StorageResponse.LOWER_TIMEOUT : StorageResponse.UPPER_TIMEOUT);
        response.setErrorMsg(sent ? "下层方法超时" : "上层方法超时");
        // Goes through received so the timeout takes the same removal and completion path as a
        // real response.
        received(null, response);
    }
}
