/*
 * Holds the batches RecordAccumulator created and has not yet been told to remove, in a HashSet
 * locked on itself, so add and remove may come from different threads.
 */
package com.teldatro.dc.service.carrier.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * 存储还处于未完成状态的 ProducerBatch
 */
public class IncompleteBatch {

    private Set<ProducerBatch> incomplete;

    public IncompleteBatch() {
        this.incomplete = new HashSet<>();
    }

    public void add(ProducerBatch producerBatch) {
        synchronized (incomplete) {
            this.incomplete.add(producerBatch);
        }
    }

    public void remove(ProducerBatch producerBatch) {
        synchronized (incomplete) {
            this.incomplete.remove(producerBatch);
        }
    }
}
