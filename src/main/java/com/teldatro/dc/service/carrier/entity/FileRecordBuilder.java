/*
 * Tracks what one batch holds: up to 16 upload records within a 102400-byte budget, where each
 * record costs its file's length(), or 1 when it has no file. hasSpace decides admission before
 * append is called. append lowers the remaining budget and recomputes the used bytes, and close
 * makes later appends throw.
 */
package com.teldatro.dc.service.carrier.entity;

import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储记录创建器
 * 主要用来判断当前记录是否装满，添加一条新参数
 */
public class FileRecordBuilder {


    /**
     * 当前要存储的记录信息
     */
    private List<UploadParams> records;

    /**
     * 最大的图像字节数组缓冲空间
     */
    private final long maxSize;

    /**
     * 剩余空间
     */
    private long residueSize;

    /**
     * 最大记录条数
     */
    private final int listSize = 16;

    /**
     * 关闭的时候将不再接受新的插入指令
     */
    private boolean close = false;

    /**
     * 真实存储的字节数组大小
     */
    private long realSize = 0;

    public FileRecordBuilder() {
        this.records = new ArrayList<>(listSize);
        // 100 * 1024 = 102400 bytes.
        this.maxSize = 100 * 1024;
        this.residueSize = this.maxSize;
    }

    public List<UploadParams> records() {
        return this.records;
    }

    /**
     * 判断空间问题
     *
     * @param uploadParams 当前上传的记录
     * @return true表示还有剩余空间
     */
    public boolean hasSpace(UploadParams uploadParams) {

        // 首先判断当前列表是否能装得下了
        if (isFull()) {
            return false;
        }
        // check byte space now
        if (uploadParams.getFile() != null && residueSize < uploadParams.getFile().length() && !records.isEmpty()) {
            return false;
        }
        return true;
    }

    public long realSize() {
        return realSize;
    }

    public int size() {
        return this.records.size();
    }

    public boolean isFull() {
        // residueSize can go negative after an oversized first file, which also counts as full.
        return this.records.size() >= listSize || residueSize <= 0;
    }

    public void append(UploadParams uploadParams) {
        ensureOpen();
        this.records.add(uploadParams);
        if (uploadParams.getFile() != null) {
            residueSize -= uploadParams.getFile().length();
            // realSize is the budget used so far, e.g. a 30000-byte file and then a record without
            // a file give 102400 - 72399 = 30001.
            realSize = maxSize - residueSize;
        } else {
            residueSize -= 1;
            realSize = maxSize - residueSize;
        }
    }

    /**
     * close is reached through ProducerBatch.close when a tail batch refuses a record.
     */
    public void ensureOpen() {
        if (this.close) {
            throw new StorageSyncException("当前空间已经关闭了");
        }
    }

    public void close() {
        this.close = true;
    }
}
