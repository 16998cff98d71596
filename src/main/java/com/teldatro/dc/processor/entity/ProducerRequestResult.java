/*
 * A shared completion signal for one batch: a latch with a count of one plus the batch error. set
 * must come before done, so threads released from await read the error; the volatile field makes
 * that write visible. finished turns true only after done.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;

import java.util.concurrent.CountDownLatch;

/**
 * @Description: 生产者结果
 * @Title: ProducerRequestResult
 * @Package com.teldatro.dc.processor.entity
 */
public class ProducerRequestResult {
    private final CountDownLatch latch;
    private final StorageBucketDTO storageBucket;
    private volatile RuntimeException exception;

    public ProducerRequestResult(StorageBucketDTO storageBucket) {
        this.latch = new CountDownLatch(1);
        this.storageBucket = storageBucket;
    }
    public void set(RuntimeException exception) {
        this.exception = exception;
    }

    public void await() throws InterruptedException {
        latch.await();
    }

    public boolean finished() {
        return this.latch.getCount() == 0L;
    }

    public void done() {
        this.latch.countDown();
    }

    public RuntimeException error() {
        return this.exception;
    }
}
