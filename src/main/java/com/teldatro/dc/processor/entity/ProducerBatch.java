/*
 * Groups upload records bound for one storage bucket and settles them together. doAppend admits a
 * record when the FileRecordBuilder has space and returns a FutureRecordResult. It also keeps a
 * Thunk of the callback, future and key. All futures share one ProducerRequestResult. uploadRate
 * pushes progress to the futures by key. done finishes the batch only once: it sets each file's
 * result, invokes its callback and finally releases waiters on get.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.processor.client.callback.Callback;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheTool;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.dto.UploadProgressDTO;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadBatchResult;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 批发送
 * @Title: ProducerBatch
 * @Package com.teldatro.dc.processor.entity
 */
public class ProducerBatch {

    private static final Logger log = LoggerFactory.getLogger(ProducerBatch.class);

    public enum FinalState { FAILED, SUCCESS, ABORTED }

    private final StorageBucketDTO storageBucket;
    /**
     * One entry per appended record, in append order; results and progress are matched by key, so
     * records that share a key receive the same outcome.
     */
    private final List<Thunk> thunks;
    private final ProducerRequestResult requestResult;
    /**
     * Null until the first done call claims it, so the batch is finished at most once.
     */
    private AtomicReference<FinalState> finalState = new AtomicReference<>(null);
    private CaffeineCacheTool cacheTool;
    private FileRecordBuilder fileRecordBuilder;
    /**
     * Grows only in doAppend, in step with thunks.
     */
    private int recordCount;

    public ProducerBatch(StorageBucketDTO storageBucket, CaffeineCacheTool cacheTool) {
        this.thunks = new ArrayList<>();
        this.storageBucket = storageBucket;
        this.requestResult = new ProducerRequestResult(storageBucket);
        this.fileRecordBuilder = new FileRecordBuilder();
        this.cacheTool = cacheTool;
    }

    public StorageBucketDTO storageTypeBusiness() {
        return storageBucket;
    }

    public long size() {
        return this.fileRecordBuilder.realSize();
    }


    public FutureRecordResult doAppend(StorageUploadParamsDTO storageUploadParams, Callback callback) {
        // Null tells the caller the record does not fit here; a closed batch passes this check and
        // then fails in append with StorageSyncException.
        if (!this.fileRecordBuilder.hasSpace(storageUploadParams)) {
            return null;
        }
        this.fileRecordBuilder.append(storageUploadParams);
        // Every future shares this batch's requestResult, so its get blocks until the whole batch
        // is finished.
        FutureRecordResult futureRecordResult = new FutureRecordResult(requestResult, this.cacheTool, storageUploadParams);
        thunks.add(new Thunk(callback, futureRecordResult, storageUploadParams.getKey()));
        this.recordCount ++;
        return futureRecordResult;
    }

    /**
     * 终结当前批量操作
     */
    public boolean done(OssUploadBatchResult result, RuntimeException exception) {
        final FinalState state;
        if (exception == null) {
            state = FinalState.SUCCESS;
        } else {
            state = FinalState.FAILED;
        }
        if (state != FinalState.SUCCESS) {
            log.error("{}发送失败了", storageBucket);
        }

        // Only the first caller sets the state and finishes; later calls return false without
        // touching results or callbacks.
        if (finalState.compareAndSet(null, state)) {
            try {
                finishProduceBatch(result, exception);
                return true;
            } catch (ExecutionException | InterruptedException e) {
                // Waiters on get were already released by finishProduceBatch.
                log.error("{}获取最终的结果失败", storageBucket);
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                return false;
            }
        }
        return false;
    }


    public void uploadRate(OssUploadBatchResult result) {
        Map<String,UploadProgressDTO> pathUploadPercent = result.getPathUploadPercent();
        for (Thunk thunk : thunks) {
            // Files missing from the progress map, or all files when the map is null, keep their
            // previous percent.
            if (pathUploadPercent != null && pathUploadPercent.containsKey(thunk.key)) {
                UploadProgressDTO uploadProgress = pathUploadPercent.get(thunk.key);
                thunk.result.progress(uploadProgress);
            }
        }
    }

    /**
     *  结束批处理的情况
     */
    private void finishProduceBatch(OssUploadBatchResult result, RuntimeException exception) throws ExecutionException, InterruptedException {
        // The error is recorded before any result is set, so get sees it as soon as the latch is
        // released.
        this.requestResult.set(exception);
        try {
            // A batch that could not be sent comes without a result.
            Map<String, Future<OssUploadResult>> pathUploadResult = result == null ? null : result.getPathUploadResult();
            for (Thunk thunk : thunks) {
                // A file missing from the result map ends as failed, with the batch's error or
                // else a send failure, in its future and its callback.
                if (pathUploadResult == null || !pathUploadResult.containsKey(thunk.key)) {
                    // 没有操作成功
                    RuntimeException failure = exception != null ? exception : ErrorEnum.FAIL_SEND.getException();
                    final UploadUrlResult uploadResult = thunk.result.value(new OssUploadResult(failure));
                    if (thunk.callback != null) {
                        thunk.callback.complete(failure, uploadResult);
                    }
                } else {
                    // Blocks on each file's future in turn; an ExecutionException stops the loop,
                    // leaves later files unsettled and without callbacks, and makes done return
                    // false.
                    final OssUploadResult ossUploadResult= pathUploadResult.get(thunk.key).get();
                    final UploadUrlResult uploadResult= thunk.result.value(ossUploadResult);
                    if (thunk.callback != null) {
                        // The callback gets the batch exception, which may be null, together with
                        // this file's result.
                        thunk.callback.complete(exception, uploadResult);
                    }
                }
            }
        } finally {
            // Released also when a callback throws, so that no waiter on get is left blocked.
            this.requestResult.done();
        }
    }

    public FileRecordBuilder fileRecordBuilder() {
        return this.fileRecordBuilder;
    }

    public int recordCount() {
        return this.recordCount;
    }

    public boolean full() {
        return this.fileRecordBuilder.isFull();
    }
    public void close() {
        this.fileRecordBuilder.close();
    }

    /**
     * Ties one record's callback and future to the key used to find it in the batch's result and
     * progress maps.
     */
    private static class Thunk {
        final Callback callback;
        final FutureRecordResult result;
        final String key;

        public Thunk(Callback callback, FutureRecordResult result, String key) {
            this.callback = callback;
            this.result = result;
            this.key = key;
        }
    }


}
