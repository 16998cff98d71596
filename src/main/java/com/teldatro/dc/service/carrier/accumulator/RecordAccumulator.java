/*
 * Buffers upload records in memory, grouped per StorageBusinessCode into deques of ProducerBatch,
 * until a sender takes them. append puts each record into the tail batch of its code's deque, or
 * opens a new batch when the tail rejects it. ready reports which storage types have a non-empty
 * head batch. drain then polls head batches for those types across the StorageWayEnum values,
 * within a size and count budget. Every deque read or change runs under the batchDeque monitor,
 * and created batches stay in the incomplete set until remove is called, so the expected order is
 * append, ready, drain, then remove once a batch is finished.
 */
package com.teldatro.dc.service.carrier.accumulator;

import com.teldatro.dc.service.carrier.callback.Callback;
import com.teldatro.dc.service.carrier.entity.CopyWriteMap;
import com.teldatro.dc.service.carrier.entity.FutureRecordResult;
import com.teldatro.dc.service.carrier.entity.IncompleteBatch;
import com.teldatro.dc.service.carrier.entity.ProducerBatch;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageWayEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.upload.UploadParams;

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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录缓冲池，数据暂存在内存中
 * 优点 : 实现简单、资源消耗比较小
 * 缺点 : 如果程序非正常关闭、那么数据将会丢失
 */

public class RecordAccumulator {

    /**
     * 用来控制关闭的、是否允许添加方法
     * 一旦关闭方法将不允许添加数据进来
     */
    private volatile boolean closed = false;

    /**
     * 用来表示当前正在推送进来的记录数
     */
    private final AtomicInteger appendRecord = new AtomicInteger(0);

    /**
     * 存储当前将要发送的图片存储分区内容
     * StorageBusinessCode 决定参数
     * Deque<ProducerBatch> 是一个双向队列，里面的元素从First消费，可以保证顺序性
     */
    private final ConcurrentMap<StorageBusinessCode, Deque<ProducerBatch>> batchDeque = new CopyWriteMap<>();

    /**
     * 当前RecordAccumulator中还处于未完成状态的batch
     */
    private IncompleteBatch incompleteBatch;

    public RecordAccumulator() {
        this.incompleteBatch = new IncompleteBatch();
    }

    /**
     * 真正添加到Record中去
     *
     * @param storageBusinessCode 存储参数
     * @param params              上传参数
     * @param callback            回调
     */
    public RecordAppendResult append(StorageBusinessCode storageBusinessCode, UploadParams params, Callback callback) {
        // 这里先改变 append 的数量
        appendRecord.incrementAndGet();
        // The counter is raised before this block and lowered in finally, so it counts appends in
        // progress even when one throws.
        try {

            // 获取或者是创建该 StorageBusinessCode 下 Deque<ProducerBatch> 用来存储每个存储参数的数据
            Deque<ProducerBatch> deque = getOrCreateDeque(storageBusinessCode);

            // The closed check, the append to the last batch, and the creation of a new batch all
            // run under one lock on batchDeque. Two appenders can therefore never both decide the tail
            // is full and each add a new batch.
            synchronized (this.batchDeque) {
                // 关闭的情况下，不接受新的消息
                if (closed) {
                    // A rejected append throws before touching the deque, and the finally still
                    // lowers the in-progress counter.
                    throw new StorageSyncException("缓冲池已经关闭，无法再加入");
                }
                // 如果当前deque最后一个batch还有空间，直接加入，不需要再次处理
                RecordAppendResult result = doAppend(params, callback, deque);
                if (result != null) {
                    return result;
                }

                // 执行到这里说明当前的空间已经满了，已经无法再容纳多一条记录进来了
                // 因此重新创建一个新的batch来处理里到来的消息
                ProducerBatch producerBatch = new ProducerBatch(storageBusinessCode);
                // A fresh batch is empty, so hasSpace returns true and this append never returns
                // null, even for a file larger than the 102400-byte budget.
                FutureRecordResult futureRecordResult = producerBatch.doAppend(params, callback);
                deque.addLast(producerBatch);
                // Tracked as incomplete from creation; only remove takes it out again, and
                // draining does not.
                incompleteBatch.add(producerBatch);
                // newBatch is true here; full can already be true when the single record used up
                // the budget, e.g. a 150000-byte file leaves residueSize at -47600.
                return new RecordAppendResult(producerBatch.full(), true, futureRecordResult);
            }
        } finally {
            appendRecord.decrementAndGet();
        }
    }

    /**
     * Only the tail batch is tried; older batches in the deque are never appended to again.
     */
    private RecordAppendResult doAppend(UploadParams params, Callback callback, Deque<ProducerBatch> deque) {
        ProducerBatch producerBatch = deque.peekLast();
        if (producerBatch != null) {
            FutureRecordResult futureRecordResult = producerBatch.doAppend(params, callback);
            if (futureRecordResult != null) {
                // 说白了，其实就是判断当前Batch有没有空间，有空间就可以添加数据进去了
                return new RecordAppendResult(producerBatch.full(), false, futureRecordResult);
            }
            // we have to close the current batch
            producerBatch.close();
        }
        // Null means there is no tail or the tail refused the record; the refused tail was closed,
        // and append puts a new batch behind it under the same lock, so it is never the tail
        // again.
        return null;
    }

    /**
     * Get-or-create without the lock: if two threads race, putIfAbsent keeps the first deque and
     * both return that one, so each code ends up with a single deque.
     */
    private Deque<ProducerBatch> getOrCreateDeque(StorageBusinessCode storageBusinessCode) {
        Deque<ProducerBatch> deque = this.batchDeque.get(storageBusinessCode);
        if (deque != null) {
            return deque;
        }
        deque = new ArrayDeque<>();
        Deque<ProducerBatch> prev = this.batchDeque.putIfAbsent(storageBusinessCode, deque);
        if (prev == null) {
            return deque;
        }
        return prev;
    }

    /**
     * 来收集、判断数组
     * 已经准备好的存储数据，则可以直接进行发送到服务器上
     *
     * @return storage
     */
    public StorageReadyResult ready() {
        // Both sets hold storage type strings, so several codes sharing one type but differing by
        // way yield one entry.
        Set<String> readyStorage = new HashSet<>();
        Set<String> unknownStorage = new HashSet<>();
        for (Map.Entry<StorageBusinessCode, Deque<ProducerBatch>> entry : this.batchDeque.entrySet()) {
            StorageBusinessCode storageBusinessCode = entry.getKey();
            Deque<ProducerBatch> deque = entry.getValue();
            synchronized (this.batchDeque) {
                ProducerBatch producerBatch = deque.peekFirst();
                // 找到当前记录
                if (StorageTypeEnum.containKey(storageBusinessCode.getStorageType())) {
                    // Only the head batch is checked, since drain takes from the head; an empty
                    // deque, or a head with zero records, is not ready.
                    if (producerBatch != null && producerBatch.recordCount() > 0) {
                        readyStorage.add(storageBusinessCode.getStorageType());
                    }
                } else {
                    unknownStorage.add(storageBusinessCode.getStorageType());
                }
            }
        }
        return new StorageReadyResult(readyStorage, unknownStorage);
    }

    /**
     * 取出已准备好的存储下的batch
     */
    public Map<String, List<ProducerBatch>> drain(Set<String> readyStorage, long maxSendSize, int maxSendCount) {
        // An empty ready set returns the immutable empty map, so callers must not add to the
        // result.
        if (readyStorage.isEmpty()) return Collections.emptyMap();
        Map<String, List<ProducerBatch>> batches = new HashMap<>();
        for (String storage : readyStorage) {
            List<ProducerBatch> batchList = drainBatchForStorage(storage, maxSendSize, maxSendCount);
            // Storage types whose deques had nothing to poll are left out of the map.
            if (!batchList.isEmpty()) {
                batches.put(storage, batchList);
            }
        }
        return batches;
    }

    private List<ProducerBatch> drainBatchForStorage(String storage, long maxSendSize, int maxSendCount) {
        // Each way of the storage type is tried in enum order, taking at most one head batch per
        // way per call.
        StorageWayEnum[] storageWayEnum = StorageWayEnum.values();
        List<ProducerBatch> batchList = new ArrayList<>();
        for (StorageWayEnum storageWay : storageWayEnum) {
            // The key is rebuilt from the type and way name, so it finds only deques whose key
            // equals that pair.
            StorageBusinessCode storageBusinessCode = new StorageBusinessCode(storage, storageWay.getName());
            Deque<ProducerBatch> deque = this.batchDeque.get(storageBusinessCode);
            synchronized (this.batchDeque) {
                if (deque != null && !deque.isEmpty()) {
                    ProducerBatch producerBatch = deque.pollFirst();
                    // Budgets drop after the batch is already taken, so the last batch can
                    // overshoot: with maxSendCount 20 and two 16-record batches, both are taken
                    // (20-16=4, then 4-16=-12) before the check stops the loop.
                    maxSendSize = maxSendSize - producerBatch.realSize();
                    maxSendCount = maxSendCount - producerBatch.recordCount();
                    batchList.add(producerBatch);
                }
            }
            if (maxSendSize <= 0 || maxSendCount <= 0) break;
        }
        return batchList;
    }


    /**
     * Drained batches stay in the incomplete set until this is called for them.
     */
    public void remove(ProducerBatch batch) {
        this.incompleteBatch.remove(batch);
    }

    /**
     * A result of {@link RecordAccumulator#ready()}: the storages that have batches ready to send
     * and the storage types that are unknown
     */
    public static final class StorageReadyResult {

        /**
         * Storage types whose head batch holds at least one record.
         */
        public final Set<String> readyStorage;
        /**
         * Storage types that StorageTypeEnum does not contain.
         */
        public final Set<String> unknownStorage;

        public StorageReadyResult(Set<String> readyStorage, Set<String> unknownStorage) {
            this.readyStorage = readyStorage;
            this.unknownStorage = unknownStorage;
        }
    }


    /**
     * the result of the current incoming records
     */
    public static final class RecordAppendResult {

        /**
         * the {@link ProducerBatch} is full
         */
        public final boolean full;
        /**
         * the {@link ProducerBatch} is new
         */
        public final boolean newBatch;
        /**
         * @see FutureRecordResult
         */
        public final FutureRecordResult result;

        public RecordAppendResult(boolean full, boolean newBatch, FutureRecordResult result) {
            this.full = full;
            this.newBatch = newBatch;
            this.result = result;
        }

    }
}
