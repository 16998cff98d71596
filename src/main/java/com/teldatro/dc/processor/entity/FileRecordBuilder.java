/*
 * Collects upload records for one batch under two limits: at most 20 records, and a size budget of
 * 100 * 1024 = 102400 in the units of getFileSize. Callers check hasSpace before append, which
 * shrinks the remaining budget. After close, append throws StorageSyncException.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: buffer队列
 * @Title: FileRecordBuilder
 * @Package com.teldatro.dc.processor.entity
 */
public class FileRecordBuilder {
    private List<StorageUploadParamsDTO> record;
    private final long maxSize;
    private long residueSize;
    private int listSize = 20;
//  实际大小
    private long realSize;
    private boolean close;


    public FileRecordBuilder() {
        record = new ArrayList<>(listSize);
        maxSize = 100 * 1024;
        residueSize = maxSize;
        close = false;
        realSize = 0L;
    }

    public List<StorageUploadParamsDTO> records() {
        return record;
    }

    public boolean hasSpace(StorageUploadParamsDTO storageUploadParams) {
        if (isFull()) {
            return  false;
        }
        // The first record is accepted whatever its size: with 102400 left and a first file of
        // 200000, residueSize becomes -97600, realSize becomes 200000 and isFull turns true.
        if (this.residueSize < storageUploadParams.getFileSize() && record.size() > 0) {
            return false;
        }
        return true;
    }

    public boolean isFull() {
        // When hasSpace gates every append, residue drops to zero or below only through the first
        // record.
        return record.size() >= listSize || residueSize <= 0;
    }
    public void append(StorageUploadParamsDTO storageUploadParams) {
        ensureOpen();
        record.add(storageUploadParams);
        residueSize = (long) (residueSize - storageUploadParams.getFileSize());
        // Recomputed from the budget, so it always equals the sum of the appended file sizes.
        realSize = maxSize - residueSize;
    }

    public long realSize() {
        return realSize;
    }

    private void ensureOpen() {
        if (this.close) {
            throw new StorageSyncException("当前空间已经关闭了");
        }
    }

    public void close() {
        this.close = true;
    }
}
