/*
 * Groups pending upload records into batches, keeping one deque of batches per storage bucket.
 * append adds each record to the last batch of its bucket and starts a new batch when that one
 * takes no more, and every new batch is also registered in incompleteBatch until remove is called.
 * ready reports which storage types have a non-empty head batch, and drain then takes head batches
 * for each storage type across the configured buckets. Each deque is its own lock, shared by
 * append, ready and the draining code. A separate cache maps an upload id to its files' results
 * for progress queries.
 */
package com.teldatro.dc.processor.accumulator;

import com.teldatro.dc.processor.client.callback.Callback;
import com.teldatro.dc.processor.entity.FutureRecordResult;
import com.teldatro.dc.processor.entity.IncompleteBatch;
import com.teldatro.dc.processor.entity.ProducerBatch;
import com.teldatro.dc.service.carrier.entity.CopyWriteMap;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheTool;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.enums.UploadWayEnum;
import com.teldatro.dc.storage.broker.model.exception.CacheFetchException;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.singleton.entity.GlobalConfigProperties;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.util.StringUtils;

public class RecordAccumulator {

    /**
     * 是否关闭了缓冲区
     */
    private volatile boolean closed = false;

    /**
     * Maps each bucket to its batch queue, with the oldest batch at the head and the one being
     * filled at the tail. Entries are only ever added here, so a deque once found stays the lock
     * for its bucket.
     */
    private final ConcurrentMap<StorageBucketDTO, Deque<ProducerBatch>> batchDeque;

    /**
     * 正在被并发调用添加上传记录的数量
     */
    private final AtomicInteger appendRecord = new AtomicInteger(0);

    /**
     * 正在被并发调用刷入缓冲区的数量
     */
    private final AtomicInteger flushRecord = new AtomicInteger(0);

    /**
     * 不完整的上传任务批次
     */
    private IncompleteBatch incompleteBatch;

    /**
     * Holds progress lists keyed by upload id, and is also handed to every new ProducerBatch.
     */
    private CaffeineCacheTool cacheTool;

    public RecordAccumulator(CaffeineCacheTool cacheTool) {
        this.cacheTool = cacheTool;
        this.batchDeque = new CopyWriteMap<>();
        this.incompleteBatch = new IncompleteBatch();
    }

    /**
     * The closed check and the whole append run under the deque's lock, so two threads on the same
     * bucket cannot both open a new batch. In the result, newBatch tells the caller whether this
     * call created the batch, and full is the batch's own full() after the append.
     */
    public RecordAppendResult append(StorageBucketDTO storageUpload, StorageUploadParamsDTO storageUploadParams, Callback callback) {
        try {
            // 这个计数其实没有什么用处
            appendRecord.incrementAndGet();
            Deque<ProducerBatch> deque = getOrCreateDeque(storageUpload);
            synchronized (deque) {
                // Once closed is true, every later append fails with StorageSyncException instead
                // of adding a record.
                if (closed) {
                    throw new StorageSyncException("缓冲池已经关闭，无法再加入");
                }
                RecordAppendResult appendResult = doAppend(storageUploadParams, callback, deque);
                if (appendResult != null) {
                    return appendResult;
                }
                // 如果上次长度超了就新建一个批次
                ProducerBatch producerBatch = new ProducerBatch(storageUpload, cacheTool);
                FutureRecordResult recordResult = producerBatch.doAppend(storageUploadParams, callback);
                // The new batch becomes the tail, so the next append tries it first; it also goes
                // into incompleteBatch, which remove later takes it out of.
                deque.addLast(producerBatch);
                incompleteBatch.add(producerBatch);
                return new RecordAppendResult(recordResult, producerBatch.full(), true);
            }
        } finally {
            appendRecord.decrementAndGet();
        }
    }

    /**
     * Tries only the tail batch. A null from its doAppend is treated as no room: the tail is
     * closed, and null tells append to start a new batch. An empty deque also yields null, so the
     * first record of a bucket always opens a batch.
     */
    private RecordAppendResult doAppend(StorageUploadParamsDTO storageUploadParams, Callback callback, Deque<ProducerBatch> deque) {
        ProducerBatch producerBatch = deque.peekLast();
        if (producerBatch != null) {
            FutureRecordResult futureRecordResult = producerBatch.doAppend(storageUploadParams, callback);
            if (futureRecordResult != null) {
                return new RecordAppendResult(futureRecordResult, producerBatch.full(), false);
            }
            // 达到最大值关闭缓冲区
            producerBatch.close();
        }
        return null;
    }

    /**
     * Two threads may both miss on get and each build a deque. putIfAbsent keeps the first one
     * stored and the loser returns it, so every caller locks the same deque for a bucket and no
     * record lands in a deque the map does not hold.
     */
    private Deque<ProducerBatch> getOrCreateDeque(StorageBucketDTO storageBucket) {
        // batchDeque本身具备并发安全性 直接就可以过去了
        Deque<ProducerBatch> deque = this.batchDeque.get(storageBucket);
        if (deque != null) {
            return deque;
        }
        deque = new ArrayDeque<>();
        Deque<ProducerBatch> previous = this.batchDeque.putIfAbsent(storageBucket, deque);
        if (previous != null) {
            return previous;
        }
        return deque;
    }

    /**
     * Looks only at each bucket's head batch. Example: bucket (1,"a") whose head holds 3 records
     * and bucket (1,"b") with an empty deque give readyStorage {1}. A bucket whose type
     * StorageTypeEnum does not know, say 9, puts 9 in unknownStorage whether or not it holds
     * records.
     */
    public StorageTypeReadyResult ready() {
        Set<Integer> readyStorage = new HashSet<>();
        Set<Integer> unknownStorage = new HashSet<>();
        for (Map.Entry<StorageBucketDTO, Deque<ProducerBatch>> entry : this.batchDeque.entrySet()) {
            StorageBucketDTO storageTypeBusiness = entry.getKey();
            Deque<ProducerBatch> deque = entry.getValue();
            synchronized (deque) {
                ProducerBatch producerBatch = deque.peekFirst();
                if (StorageTypeEnum.hasStorageType(storageTypeBusiness.getStorageType())) {
                    // 直接检查大小即可
                    if (producerBatch != null && producerBatch.recordCount() > 0) {
                        readyStorage.add(storageTypeBusiness.getStorageType());
                    }
                } else {
                    // 暂时保存未知的空间
                    unknownStorage.add(storageTypeBusiness.getStorageType());
                }
            }
        }
        return new StorageTypeReadyResult(readyStorage, unknownStorage);
    }

    /**
     * An empty input returns Collections.emptyMap(), which cannot be modified. Otherwise every
     * requested storage type gets an entry, possibly an empty list.
     */
    public Map<Integer, List<ProducerBatch>> drain(Set<Integer> readyStorage, long maxRequestSize) {
        if (readyStorage.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<Integer, List<ProducerBatch>> result = new HashMap<>();
        for (int storage : readyStorage) {
            List<ProducerBatch> producerBatchList = drainBatchForStorage(storage);
            result.put(storage, producerBatchList);
        }
        return result;
    }

    private List<ProducerBatch> drainBatchForStorage(int storage, long maxRequestSize) {
        List<ProducerBatch> ready = new ArrayList<>();
        List<String> uploadList = UploadWayEnum.getCodeByStorage(storage);
        long currentSize = 0L;
        for (String way : uploadList) {
            StorageBucketDTO storageUpload = new StorageBucketDTO(storage, way);
            Deque<ProducerBatch> deque = batchDeque.get(storageUpload);
            while (!deque.isEmpty()) {
                if (currentSize >= maxRequestSize) {
                    break;
                }
                ProducerBatch producerBatch = deque.pollFirst();
                ready.add(producerBatch);
                currentSize += producerBatch.size();
            }
        }
        return ready;
    }

    /**
     * Takes at most one batch, the head, from each configured bucket's deque for this storage
     * type, so older batches leave first and the rest wait for a later drain. Example: buckets
     * ["a","b"], where (2,"a") holds two batches and (2,"b") has no deque, return one batch. A
     * null bucket list yields an empty list.
     */
    private List<ProducerBatch> drainBatchForStorage(int storage) {
        List<String> bucketList = GlobalConfigProperties.getInstance().getBucket();
        List<ProducerBatch> ready = new ArrayList<>();
        if (bucketList == null) {
            return ready;
        }
        for (String bucket : bucketList) {
            StorageBucketDTO storageUpload = new StorageBucketDTO(storage, bucket);
            Deque<ProducerBatch> deque = batchDeque.get(storageUpload);
            if (deque == null) {
                continue;
            }
            // Polled under the same lock append uses. Once a batch is off the deque, no later
            // append reaches it, because append only looks at the deque's tail.
            synchronized (deque) {
                if (deque.isEmpty()) {
                    continue;
                }
                ready.add(deque.pollFirst());
            }
        }
        return ready;
    }

    /**
     * Takes a batch out of incompleteBatch, where append put every new batch; the bucket deques
     * are not touched.
     */
    public void remove(ProducerBatch batch) {
        incompleteBatch.remove(batch);
    }

    /**
     * Stores only the first non-empty result list for a non-empty id. A later call with the same
     * id leaves the cached value unchanged. What is kept is each file's result, which its future
     * updates in place, so getProgress reads the files' current state.
     */
    public void putProgress(String uploadId, List<Future<UploadUrlResult>> result) {
        if (!StringUtils.isEmpty(uploadId) && !cacheTool.containsKey(uploadId) && !result.isEmpty()) {
            cacheTool.put(uploadId, result.stream().map(future -> ((FutureRecordResult) future).value()).collect(Collectors.toList()));
        }
    }

    /**
     * Returns the list putProgress stored. An empty id, or one no longer in the cache, throws
     * CacheFetchException.
     */
    public List<UploadUrlResult> getProgress(String uploadId) {
        if (!StringUtils.isEmpty(uploadId) && cacheTool.containsKey(uploadId)) {
            return cacheTool.get(uploadId);
        }
        throw new CacheFetchException("该上传id" + uploadId + "已经被清除");
    }

    /**
     * Outcome of append: the record's future, whether the batch reported full afterwards, and
     * whether this append created the batch.
     */
    public static final class RecordAppendResult {
        public final FutureRecordResult futureRecordResult;
        public final boolean full;
        public final boolean newBatch;

        public RecordAppendResult(FutureRecordResult futureRecordResult, boolean full, boolean newBatch) {
            this.futureRecordResult = futureRecordResult;
            this.full = full;
            this.newBatch = newBatch;
        }
    }

    /**
     * Result of ready: storage types with records waiting, and storage types present in the map
     * that StorageTypeEnum does not recognise.
     */
    public static final class StorageTypeReadyResult {
        public final Set<Integer> readyStorage;
        public final Set<Integer> unknownStorage;

        public StorageTypeReadyResult(Set<Integer> readyStorage, Set<Integer> unknownStorage) {
            this.readyStorage = readyStorage;
            this.unknownStorage = unknownStorage;
        }
    }
}
