/*
 * Gives one record's view of a batch upload as a Future. All records of a batch share one
 * ProducerRequestResult. get blocks on it, then returns this record's RecordResult, or marks the
 * record failed with the batch error. ProducerBatch fills the result through value when the batch
 * finishes and feeds the percent through progress while it runs. The timed get reports that
 * percent until then.
 */
package com.teldatro.dc.service.carrier.entity;

import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.model.enums.UploadStateEnum;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

public class FutureRecordResult implements Future<RecordResult> {

    /**
     * Shared by every record of the same batch, so its error and completion are batch-wide.
     */
    private final ProducerRequestResult producerRequestResult;

    private int percent;

    private RecordResult recordResult;

    private boolean finish;

    public FutureRecordResult(ProducerRequestResult producerRequestResult) {
        this.producerRequestResult = producerRequestResult;
        this.recordResult = new RecordResult();
        this.finish = false;
    }


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so cancel always reports false and isCancelled stays
        // false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return this.finish;
    }

    @Override
    public RecordResult get() throws InterruptedException, ExecutionException {
        // A record that got no result for its key returns the empty RecordResult made in the
        // constructor.
        this.producerRequestResult.await();
        return getResultOrValue();
    }

    @Override
    public RecordResult get(long timeout, @NotNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timed get sleeps the full timeout instead of waiting on the batch, and never throws
        // TimeoutException; a timeout of 0 or less checks at once.
        if (timeout > 0) {
            long unitMillis = unit.toMillis(timeout);
            Thread.sleep(unitMillis);
        }

        if (finish) {
            return getResultOrValue();
        } else {
            // Until finish is set, a fresh snapshot carries the last reported percent and the
            // UPLOADING state; recordResult itself is left untouched.
            RecordResult result = new RecordResult();
            result.setPercent(this.percent);
            result.setUploadState(UploadStateEnum.UPLOADING.getCode());
            result.setMessage(UploadStateEnum.UPLOADING.getMessage());
            return result;
        }
    }

    /**
     * set the final computed value
     *
     * @param storageSyncExchangeResult the value set
     * @return a record result
     */
    public RecordResult value(StorageSyncExchangeResult storageSyncExchangeResult) {
        // finish becomes true only here, so a record whose key had no result is never reported
        // done.
        this.finish = true;
        recordResult.setExchangeResult(storageSyncExchangeResult.getExchangeResult());
        if (storageSyncExchangeResult.getHandleThrowable() == null) {
            recordResult.setPercent(100);
            recordResult.setUploadState(UploadStateEnum.SUCCESS.getCode());
            recordResult.setMessage(UploadStateEnum.SUCCESS.getMessage());
        } else {
            recordResult.setPercent(0);
            recordResult.setUploadState(UploadStateEnum.FAIL.getCode());
            StringBuilder failMessage = new StringBuilder(UploadStateEnum.FAIL.getMessage());
            if (storageSyncExchangeResult.getHandleThrowable() != null) {
                failMessage.append("图片处理失败");
            }
            recordResult.setMessage(failMessage.toString());
        }
        return recordResult;
    }

    /**
     * get the value of this result batch
     *
     * @return a record result
     */
    public RecordResult value() {
        return recordResult;
    }

    private RecordResult getResultOrValue() {
        // error() is the batch exception, so one batch failure marks every record of that batch
        // failed.
        if (this.producerRequestResult.error() == null) {
            return value();
        } else {
            return exceptionResult();
        }
    }

    /**
     * exception record result
     *
     * @return the record result marked as failed with the error message
     */
    private RecordResult exceptionResult() {
        // Percent and exchange result keep whatever value may have set; only state and message are
        // overwritten.
        recordResult.setUploadState(UploadStateEnum.FAIL.getCode());
        recordResult.setMessage(this.producerRequestResult.error().getMessage());
        return recordResult;
    }

    public void progress(int percent) {
        // Written by ProducerBatch.processRate and read only by the timed get.
        this.percent = percent;
    }
}
