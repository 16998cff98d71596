/*
 * Carries one exchange's per-record outcomes keyed by record key: a future
 * StorageSyncExchangeResult per key and a StorageProcessProgress per key. ProducerBatch reads both
 * maps with null checks, since the setters can replace them.
 */
package com.teldatro.dc.service.carrier.entity;

import com.teldatro.dc.storage.broker.model.dto.StorageProcessProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageSyncBatchResult {

    private static final Logger log = LoggerFactory.getLogger(StorageSyncBatchResult.class);

    /**
     * 消费端的结果
     */
    private Map<String, Future<StorageSyncExchangeResult>> result;

    /**
     * 每条记录的处理进度
     */
    private Map<String, StorageProcessProgress> progress;


    public StorageSyncBatchResult() {
        this.progress = new HashMap<>();
        this.result = new HashMap<>();
    }

    /**
     * True only when every progress entry reports finished; an empty progress map returns true,
     * and the result futures are not consulted.
     */
    public boolean finish() {
        for (Map.Entry<String, StorageProcessProgress> entry : this.progress.entrySet()) {
            StorageProcessProgress progress = entry.getValue();
            if (!progress.finish()) {
                return false;
            }
        }
        return true;
    }

    public Map<String, Future<StorageSyncExchangeResult>> getResult() {
        return result;
    }

    public void setResult(Map<String, Future<StorageSyncExchangeResult>> result) {
        this.result = result;
    }

    public Map<String, StorageProcessProgress> getProgress() {
        return progress;
    }

    public void setProgress(Map<String, StorageProcessProgress> progress) {
        this.progress = progress;
    }
}
