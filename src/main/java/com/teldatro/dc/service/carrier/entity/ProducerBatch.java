/*
 * Groups the records of one StorageBusinessCode that are sent together, and completes them when
 * their results arrive. doAppend admits a record through the FileRecordBuilder and pairs its
 * callback, FutureRecordResult and key in a Thunk. processRate pushes per-key progress into those
 * futures while the upload runs. done finishes the batch once, matching each Thunk's key against
 * the batch results, filling its future and calling its callback. The ProducerRequestResult shared
 * by all the futures gets the batch exception first and is marked done last, after every record
 * has been handled.
 */
package com.teldatro.dc.service.carrier.entity;

import com.teldatro.dc.service.carrier.callback.Callback;
import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.dto.StorageProcessProgress;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProducerBatch {

    private static final Logger log = LoggerFactory.getLogger(ProducerBatch.class);

    private final StorageBusinessCode storageBusinessCode;

    /**
     * final state use for {@link ProducerBatch#done(List, RuntimeException)}
     */
    public enum FinalState {
        FAILED,
        SUCCESS,
        ABORTED
    }

    /**
     * 最终的执行结果处理
     */
    private AtomicReference<FinalState> finalState = new AtomicReference<>(null);

    /**
     * 判断当前ProducerBatch能否再加入数据
     * 如果到达了图片的内存最大值、则不再接受新记录
     */
    private FileRecordBuilder fileRecordBuilder;

    /**
     * 当前分块数据申明，用来表示数据将会被打成一个ProducerBatch的
     *
     * @param storageBusinessCode 存储信息
     */
    public ProducerBatch(StorageBusinessCode storageBusinessCode) {
        this.storageBusinessCode = storageBusinessCode;
        this.producerRequestResult = new ProducerRequestResult(storageBusinessCode);
        this.thunks = new ArrayList<>();
        this.fileRecordBuilder = new FileRecordBuilder();
    }

    public FileRecordBuilder getFileRecordBuilder() {
        return this.fileRecordBuilder;
    }

    public StorageBusinessCode getStorageBusinessCode() {
        return this.storageBusinessCode;
    }

    public FutureRecordResult doAppend(UploadParams params, Callback callback) {
        // A null return makes RecordAccumulator close this batch and open a new one.
        if (!fileRecordBuilder.hasSpace(params)) {
            return null;
        }
        this.fileRecordBuilder.append(params);
        // Every record's future shares this batch's ProducerRequestResult.
        FutureRecordResult futureRecordResult = new FutureRecordResult(producerRequestResult);
        this.thunks.add(new Thunk(callback, futureRecordResult, params.key()));
        // Kept in step with the builder's record list; ready uses it to skip empty batches and
        // drain subtracts it from the count budget.
        recordCount++;
        return futureRecordResult;
    }


    /**
     * 判断当前的记录数
     */
    private int recordCount;

    public int recordCount() {
        return this.recordCount;
    }

    public long realSize() {
        return this.fileRecordBuilder.realSize();
    }

    public boolean full() {
        return this.fileRecordBuilder.isFull();
    }

    public void close() {
        this.fileRecordBuilder.close();
    }

    /**
     * 当前 ProducerBatch 的最终回调请求结果、本质上是AQS
     */
    private ProducerRequestResult producerRequestResult;

    /**
     * 每条记录的回调，也就是真正图片推送到存储方的返回结果
     */
    private List<Thunk> thunks;


    /**
     * 完成当前 ProducerBatch：设置最终状态，把每条记录的处理结果回写到对应的 FutureRecordResult
     * 并调用回调，最后释放等待结果的调用者。
     *
     * @param exchangeResult 一次处理的图片，返回来的结果
     * @param exception      异常 (如果这里的返回代表就是失败的)
     * @return 本次调用完成了该batch时返回true
     */
    public boolean done(List<StorageSyncBatchResult> exchangeResult, RuntimeException exception) {
        // The state depends only on exception; the result list is not inspected here.
        FinalState state = (exception == null) ? FinalState.SUCCESS : FinalState.FAILED;
        if (state == FinalState.FAILED) {
            log.error("ProducerBatch: storageBusinessCode - {} 发送出现了异常 - {}", storageBusinessCode, exception.getMessage());
        }

        // 这里保证原子性
        if (this.finalState.compareAndSet(null, state)) {
            try {
                finishProduceBatch(exchangeResult, exception);
                return true;
            } catch (ExecutionException | InterruptedException e) {
                log.error("ProducerBatch : {}获取最终的结果失败", storageBusinessCode);
                return false;
            }
        }
        return false;
    }

    private void finishProduceBatch(List<StorageSyncBatchResult> exchangeResult, RuntimeException exception) throws ExecutionException, InterruptedException {
        // The exception is stored before any callback runs, so a record's get sees it through
        // error().
        this.producerRequestResult.set(exception);
        try {
            for (Thunk thunk : thunks) {
                StorageSyncExchangeResult exchangeResultForUploadKey = null;
                // The first batch result whose map has the key is used, and the search stops there
                // even if getting its future fails.
                for (StorageSyncBatchResult result : exchangeResult) {
                    Map<String, Future<StorageSyncExchangeResult>> resultMap = result.getResult();
                    if (resultMap != null && resultMap.containsKey(thunk.key)) {
                        try {
                            // Blocks until that record's future completes.
                            exchangeResultForUploadKey = resultMap.get(thunk.key).get();
                        } catch (ExecutionException | InterruptedException e) {
                            if (e instanceof InterruptedException) {
                                Thread.currentThread().interrupt();
                            }
                            log.error("ProducerBatch : {} 获取记录 {} 的结果失败", storageBusinessCode, thunk.key, e);
                        }
                        break;
                    }
                }
                // When no result was found, value is not called, so the future's finish stays
                // false and it keeps its constructor RecordResult.
                RecordResult recordResult = exchangeResultForUploadKey == null ? null : thunk.result.value(exchangeResultForUploadKey);
                if (thunk.callback != null) {
                    // A record left without a result is completed with an error, not with a null result.
                    thunk.callback.complete(recordResult == null && exception == null
                            ? new StorageSyncException("ProducerBatch: 记录 " + thunk.key + " 没有结果") : exception, recordResult);
                }
            }
        } finally {
            // Runs even when a callback throws, so the shared result is always marked done.
            this.producerRequestResult.done();
        }
    }

    /**
     * May run repeatedly before done; each record takes the percent from the first batch result
     * holding its key, and records with no entry keep their last percent.
     */
    public void processRate(List<StorageSyncBatchResult> exchangeResult) {
        for (Thunk thunk : thunks) {
            for (StorageSyncBatchResult result : exchangeResult) {
                Map<String, StorageProcessProgress> processProgressMap = result.getProgress();
                if (processProgressMap != null && processProgressMap.containsKey(thunk.key)) {
                    StorageProcessProgress storageProcessProgress = processProgressMap.get(thunk.key);
                    thunk.result.progress(storageProcessProgress.percent());
                    break;
                }
            }
        }
    }

    /**
     * 请求回调、后续处理
     */
    private static class Thunk {

        /**
         * May be null, in which case finishProduceBatch only fills the future.
         */
        final Callback callback;
        final FutureRecordResult result;
        /**
         * Taken from params.key(); used to look up this record in both the result and progress
         * maps.
         */
        final String key;

        Thunk(Callback callback, FutureRecordResult futureRecordResult, String key) {
            this.callback = callback;
            this.result = futureRecordResult;
            this.key = key;
        }
    }
}
