/*
 * Counts requests for one file URL, split by source address, and writes the per-source totals out
 * as statistics rows. accessUrl adds to the file-wide total and finds or creates the
 * FileRecordCount for the request's source address. It asks that record whether the request is
 * within the limit and adds to the file-wide success or fail counter to match. resetCount later
 * reads each per-source record and queues one insert per source for a given time bucket.
 */
package com.teldatro.dc.core.service.auth.segment;

import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileUrlStatisticsDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileUrlStatisticsDO;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.dto.CdnInspectRequestDTO;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUrlAddressCount {
    private String fileSign;
    /**
     * Keyed by source address. Entries are only ever added in this class, so a source's record
     * lasts as long as this object.
     */
    private ConcurrentHashMap<String, FileRecordCount> sourceAddressCount = new ConcurrentHashMap<>();
    /**
     * Passed unchanged to every new FileRecordCount and written into each statistics row.
     */
    private int frequency;
    private String path;
    private volatile AtomicInteger count;
    private volatile AtomicInteger successCount;
    private volatile AtomicInteger failCount;
    private H2SqlService sqlService;

    public FileUrlAddressCount(String url, String path, int frequency, H2SqlService sqlService) {
        this.fileSign = url;
        this.path = path;
        this.frequency = frequency;
        this.count = new AtomicInteger(0);
        this.successCount = new AtomicInteger(0);
        this.failCount = new AtomicInteger(0);
        this.sqlService = sqlService;
    }

    public boolean accessUrl(CdnInspectRequestDTO cdnInspectRequest) {
        String sourceAddress = cdnInspectRequest.getSourceAddress();
        count.incrementAndGet();
        //统计key计数
        FileRecordCount fileRecordCount = sourceAddressCount.get(sourceAddress);
        if (fileRecordCount == null) {
            // Double-checked creation: two threads that miss on the same new address share one
            // record under the lock, instead of each putting its own and losing the other's
            // counts.
            synchronized (this) {
                fileRecordCount = sourceAddressCount.get(sourceAddress);
                if (fileRecordCount == null) {
                    fileRecordCount = new FileRecordCount(sourceAddress, frequency);
                    sourceAddressCount.put(sourceAddress, fileRecordCount);
                }
            }
        }
        //判断是否达到限制
        boolean result = fileRecordCount.checkLimit();
        if (result) {
            successCount.incrementAndGet();
        } else {
            failCount.incrementAndGet();
        }
        return result;
    }

    public String getFileSign() {
        return this.fileSign;
    }

    /**
     * Leaves every counter as it is. It builds one FileUrlStatisticsDO per source address seen,
     * stamped with this URL, path, frequency and the given bucket, and hands each insert request
     * to the batch DAO's asynchronous method. With no sources recorded nothing is queued, and true
     * is returned in every case.
     */
    public boolean resetCount(long timeBucket) {
        FileUrlStatisticsDao fileUrlStatisticsDao = sqlService.getSqlStorageFactory().getFileUrlStatisticsDao();
        IBatchProcessDao batchProcessDao = sqlService.getBatchProcessDao();
        for (FileRecordCount fileRecordCount : sourceAddressCount.values()) {
            FileUrlStatisticsDO record = new FileUrlStatisticsDO();
            record.setPath(this.path);
            record.setFileUrl(this.fileSign);
            record.setFrequency(this.frequency);
            record.setTimeBucket(timeBucket);
            record.setSource(fileRecordCount.getSource());
            record.setVisitCount(fileRecordCount.getCount().get());
            record.setSuccessCount(fileRecordCount.getSuccessCount().get());
            record.setFailCount(fileRecordCount.getFailCount().get());
            InsertRequest insertRequest = fileUrlStatisticsDao.insert(record);
            batchProcessDao.asynchronous(insertRequest);
        }
        return true;
    }
}
