/*
 * Holds the per-URL counters for one time bucket and swaps them out when the bucket changes.
 * increaseCount runs under the read lock: it creates a FileUrlAddressCount for an unseen URL and
 * leaves the limit check to it. resetSegment takes the write lock and has each current counter
 * write its statistics stamped with the timeBucket argument. Only then does it replace the map,
 * bucket and frequency. While a reset runs, the reset flag makes callers sleep in one-second steps
 * before they reach the lock.
 */
package com.teldatro.dc.core.service.auth.segment;

import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SegmentCache {

    /**
     * Volatile because resetSegment replaces the whole map; callers that take the read lock
     * afterwards see the new map.
     */
    private volatile ConcurrentHashMap<String, FileUrlAddressCount> fileUrlAddressCount = new ConcurrentHashMap<>();
    private long timeBucket;
    private int frequency;
    private final Object lock = new Object();
    private final ReentrantReadWriteLock resetLock = new ReentrantReadWriteLock();
    private volatile boolean reset = false;
    private H2SqlService sqlService;

    public SegmentCache(long timeBucket, int frequency, H2SqlService sqlService) {
        this.timeBucket = timeBucket;
        this.frequency = frequency;
        this.sqlService = sqlService;
    }

    //true表示可以访问未达到限制
    public boolean increaseCount(CdnInspectRequestDTO cdnInspectRequest) {

        // Polls once a second while reset is set. An interrupt during the sleep surfaces as a
        // RuntimeException wrapping it.
        while (reset) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        resetLock.readLock().lock();
        try {
            if (timeBucket != timeBucket) {
                return false;
            }
            String url = cdnInspectRequest.getFileUrl();
            FileUrlAddressCount fileUrlAddressCount = this.fileUrlAddressCount.get(url);
            if (fileUrlAddressCount == null) {
                synchronized (lock) {
                    fileUrlAddressCount = this.fileUrlAddressCount.get(url);
                    if (fileUrlAddressCount == null) {
                        // The counter takes its path from the first request for this URL in the
                        // bucket and the frequency current at that moment.
                        fileUrlAddressCount = new FileUrlAddressCount(url,cdnInspectRequest.getPath(), frequency, sqlService);
                        this.fileUrlAddressCount.put(url, fileUrlAddressCount);
                    }
                }
            }
            return fileUrlAddressCount.accessUrl(cdnInspectRequest);
        } finally {
            resetLock.readLock().unlock();
        }
    }


    public boolean resetSegment(long timeBucket, int frequency) {
        // Set before the write lock is taken so new callers wait in the sleep loop. It is cleared
        // in finally so a failure while writing statistics cannot leave them sleeping forever.
        reset = true;
        resetLock.writeLock().lock();
        try {
            Collection<FileUrlAddressCount> fileUrlAddressCounts = fileUrlAddressCount.values();
            for (FileUrlAddressCount one : fileUrlAddressCounts) {
                one.resetCount(timeBucket);
            }
            // A fresh map means every URL starts again from zero in the new bucket, created with
            // the new frequency.
            fileUrlAddressCount = new ConcurrentHashMap<>();
            this.timeBucket = timeBucket;
            this.frequency = frequency;
        } finally {
            reset = false;
            resetLock.writeLock().unlock();
        }
        return true;
    }

    public long getTimeBucket() {
        return timeBucket;
    }
}
