package com.teldatro.dc.processor.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * Batches not yet finished; each access locks on the set itself.
 */
public class IncompleteBatch {
    private Set<ProducerBatch> incomplete;

    public IncompleteBatch() {
        this.incomplete = new HashSet<>();
    }

    /**
     * Add the batch to the in flight data structure
     * @param producerBatch 批量发送
     */
    public void add(ProducerBatch producerBatch) {
        synchronized (incomplete) {
            incomplete.add(producerBatch);
        }
    }
    public void remove(ProducerBatch producerBatch) {
        synchronized (incomplete) {
            incomplete.remove(producerBatch);
        }
    }
}
