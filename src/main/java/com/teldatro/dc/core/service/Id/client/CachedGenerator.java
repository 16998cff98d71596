/*
 * Serves ids from a current SegmentId and fetches the following segment in advance, so callers
 * rarely wait on the segment source. nextId loops: it loads current when absent and takes an id
 * from it. An OVER_ID result swaps in a new segment and tries again. A NEXT_LOADING result starts
 * a background fetch on the single "id-generator" thread and still returns its id. loadCurrent
 * prefers the prefetched next segment and fetches synchronously only when none is ready.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.enums.IdStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachedGenerator implements IdGenerator{

    protected static final Logger log = LoggerFactory.getLogger(CachedGenerator.class);

    private String bizType;

    private SegmentService segmentService;

    private volatile SegmentId current;

    private volatile SegmentId next;

    /**
     * Stops a second prefetch from being submitted while one is running; the finally block clears
     * it even if the fetch throws.
     */
    private volatile boolean loadingNext = false;

    private Object lock = new Object();

    private ExecutorService executorService = Executors.newSingleThreadExecutor(new DefaultNamedThreadFactory("id-generator"));


    public CachedGenerator(String bizType,SegmentService segmentService){
        this.bizType = bizType;
        this.segmentService = segmentService;
    }

    /**
     * Synchronized so that only one thread replaces the segment. It replaces it only when current
     * is absent or its counter has passed maxId, so threads that all saw OVER_ID swap it once
     * instead of each skipping a segment.
     */
    public synchronized void loadCurrent(){
        if (current == null || !current.hasUsed()){
            if (next == null){
                current = segmentService.getSegmentId(bizType);
            }else {
                current = next;
                next = null;
            }
        }
    }

    public SegmentId loadNextSegmentId(){
        return segmentService.getSegmentId(bizType);
    }

    public void loadNext(){

        // Checked before and inside the lock, so the lock is skipped on the common path and still
        // only one task is submitted.
        if (!loadingNext && next == null){
            synchronized (lock){
                if (!loadingNext && next == null){
                    loadingNext = true;
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                log.info("开始加载下一段id");
                                // If the fetch throws, next stays null, and a later NEXT_LOADING
                                // result triggers another attempt.
                                next = loadNextSegmentId();
                                log.info("下一段id完成为：{}",next.toString());
                            }finally {
                                loadingNext = false;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public Long nextId() {
        SegmentNextIdDTO idResult;
        // Repeats until a segment yields an id no greater than its maxId; a segment source that
        // keeps failing makes this loop or throw.
        do {
            if (current == null){
                loadCurrent();
            }else {
                idResult = current.nextId();
                if (idResult.getState().equals(IdStateEnum.OVER_ID)){
                    loadCurrent();
                }else {
                    //需要提前加载下一个Id
                    if (idResult.getState().equals(IdStateEnum.NEXT_LOADING)){
                        loadNext();
                    }
                    log.info("获取的id:{}",idResult.getNextId());
                    return idResult.getNextId();
                }
            }
        }while (true);
    }

    @Override
    public List<Long> batchId(int batchSize) {
        List<Long> idList = new ArrayList<>();
        // Ids are drawn one by one, so under concurrent use the batch need not be contiguous. A
        // batchSize of zero or less gives an empty list.
        for (int index = 0 ;index<batchSize ; index++){
            idList.add(nextId());
        }
        return idList;
    }

}
