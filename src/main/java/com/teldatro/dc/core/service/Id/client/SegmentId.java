/*
 * Holds one reserved range of ids. A shared AtomicLong counter advances by delta up to maxId. Once
 * loadingId is reached, each result signals that the next range should be fetched. Before the
 * first id, segmentInit moves the counter once so that issued ids are multiples of delta.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.enums.IdStateEnum;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 自增主键号段
 */
public class SegmentId {

    /**
     * Threshold from which nextId reports NEXT_LOADING instead of NORMAL.
     */
    private long loadingId;

    private long maxId;

    private AtomicLong currentId;

    private long delta = 1L;

    private volatile boolean init = false;

    public SegmentId(){

    }

    /**
     * 初始化
     */
    public void segmentInit(){
        // With counter 1000 and delta 3, the counter is not a multiple of 3. It steps to 1001,
        // then to 1002, which is one, and then drops back to 999, so the first nextId returns
        // 1002. A counter that is already a multiple is left unchanged.
        if (init){
            return;
        }
        synchronized (this){
            if (init){
                return;
            }
            long id = currentId.get();
            if (id%delta == 0){
                init = true;
                return;
            }
            for (int index = 0 ; index< delta ; index++){
                id = currentId.incrementAndGet();
                if (id % delta==0){
                    currentId.addAndGet(0-delta);
                    init = true;
                    return;
                }
            }
        }
    }

    public SegmentNextIdDTO nextId(){
        segmentInit();
        // The atomic add gives concurrent callers distinct ids. With maxId 1100 and loadingId
        // 1050, id 1049 is NORMAL, 1050 is NEXT_LOADING and 1101 is OVER_ID.
        long id = currentId.addAndGet(delta);
        if (id > maxId){
            return new SegmentNextIdDTO(id,IdStateEnum.OVER_ID);
        }
        if (id >= loadingId){
            return new SegmentNextIdDTO(id,IdStateEnum.NEXT_LOADING);
        }
        return new SegmentNextIdDTO(id,IdStateEnum.NORMAL);
    }

    @Override
    public String toString() {
        return "SegmentId{" +
                "loadingId=" + loadingId +
                ", maxId=" + maxId +
                ", currentId=" + currentId +
                ", delta=" + delta +
                ", init=" + init +
                '}';
    }

    /**
     * True while the counter has not passed maxId; CachedGenerator replaces a segment only once
     * this is false.
     */
    public boolean hasUsed(){
        return currentId.get() <= maxId;
    }

    public long getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(long loadingId) {
        this.loadingId = loadingId;
    }

    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public AtomicLong getCurrentId() {
        return currentId;
    }

    public void setCurrentId(AtomicLong currentId) {
        this.currentId = currentId;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
