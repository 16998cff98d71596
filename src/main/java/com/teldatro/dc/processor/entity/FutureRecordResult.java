/*
 * A Future for one file of a batch, holding an UploadUrlResult that starts as uploading at 0
 * percent. progress updates the percent, and value(OssUploadResult) sets the final success or
 * failure. Both also store the result in the cache under the upload id. get waits on the batch's
 * shared ProducerRequestResult, then returns a failed result if the batch recorded an error.
 * Cancellation is not supported: cancel and isCancelled return false.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.storage.broker.cache.CaffeineCacheTool;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.dto.UploadProgressDTO;
import com.teldatro.dc.storage.broker.model.enums.UploadStateEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @Description: 未来执行结果
 * @Title: FutureRecordResult
 * @Package com.teldatro.dc.processor.entity
 */
public class FutureRecordResult  implements Future<UploadUrlResult> {

    private final ProducerRequestResult requestResult;
    /**
     * The same object is returned to every caller, so later updates change results already handed
     * out.
     */
    private UploadUrlResult result;
    /**
     * Set only by value(OssUploadResult); get(long, TimeUnit) uses it to choose between the final
     * result and the current one.
     */
    private boolean finish;
    private StorageUploadParamsDTO storageUploadParams;
    private CaffeineCacheTool cacheTool;

    public FutureRecordResult(ProducerRequestResult requestResult, CaffeineCacheTool cacheTool, StorageUploadParamsDTO storageUploadParams) {
        this.requestResult = requestResult;
        this.cacheTool = cacheTool;
        this.finish = false;
        this.storageUploadParams = storageUploadParams;
        this.result = new UploadUrlResult();
        this.result.setUploadState(UploadStateEnum.UPLOADING.getCode());
        this.result.setMessage(UploadStateEnum.UPLOADING.getMessage());
        this.result.setPercent(0);
        this.result.setKey(this.storageUploadParams.getKey());

    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return finish;
    }

    @Override
    public UploadUrlResult get() throws InterruptedException, ExecutionException {
        // Returns only after the batch releases the latch, which happens in a finally block once
        // its per-file loop ends or stops.
        this.requestResult.await();
        return getResultOrValue();
    }

    @Override
    public UploadUrlResult get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Sleeps the whole timeout instead of waiting on the latch and never throws
        // TimeoutException; an unfinished future returns its in-progress result, and a timeout of
        // zero or less returns at once.
        if (timeout > 0) {
            long unitMillis = unit.toMillis(timeout);
            Thread.sleep(unitMillis);
        }
        if (finish) {
            return getResultOrValue();
        }
        return result;
    }

    private UploadUrlResult getResultOrValue() throws ExecutionException {
        // A batch-level error overrides the per-file outcome and marks this result failed.
        if (this.requestResult.error() == null) {
            return value();
        } else {
            return exceptionResult();
        }
    }

    private UploadUrlResult exceptionResult(){
        if (result == null) {
            this.result = new UploadUrlResult();
        }
        this.result.setUploadState(UploadStateEnum.FAIL.getCode());

        // 同时更新缓存中的上传结果
        cacheTool.put(storageUploadParams.getUploadId(), this.result);
        return this.result;
    }

    public UploadUrlResult value(OssUploadResult ossUploadResult){
        finish = true;
        // State, percent and message are set after this call, so they override anything the
        // OssUploadResult wrote to those fields.
        ossUploadResult.uploadResult(this.result);

        if (ossUploadResult.getHandleThrowable() == null && ossUploadResult.getThrowable() == null) {
            this.result.setPercent(100);
            this.result.setUploadState(UploadStateEnum.SUCCESS.getCode());
            this.result.setMessage(UploadStateEnum.SUCCESS.getMessage());
        } else {
            this.result.setPercent(0);
            this.result.setUploadState(UploadStateEnum.FAIL.getCode());
            // When both uploads fail, the message is the fail message followed by both suffixes,
            // original first, then processing.
            StringBuilder failMessage = new StringBuilder(UploadStateEnum.FAIL.getMessage());
            if (ossUploadResult.getThrowable() != null) {
                failMessage.append("原图片上传失败");
            }
            if (ossUploadResult.getHandleThrowable() != null) {
                failMessage.append("图片处理失败,请检查处理参数");
            }
            this.result.setMessage(failMessage.toString());
        }
        // 同时更新缓存中的上传结果
        cacheTool.put(storageUploadParams.getUploadId(), this.result);
        return this.result;
    }

    public UploadUrlResult value() {
        return result;
    }

    public void progress(UploadProgressDTO uploadProgress) {
        // Only the percent changes here; state and message stay as they are.
        this.result.setPercent(uploadProgress.percent());
        cacheTool.put(storageUploadParams.getUploadId(), this.result);
    }
}
