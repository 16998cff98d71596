/*
 * Round-robin picker: one atomic counter, shared by all callers, advances on each call and is
 * reduced modulo the list size.
 */
package com.teldatro.dc.balance;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the positions in turn: 0, 1, ... size - 1, then 0 again.
 */
public class PoolingBalance implements Balance {

    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public void init() {
        counter.set(0);
    }

    @Override
    public int nextIndex(int size) {
        if (size <= 0) {
            return -1;
        }
        // floorMod keeps the index non-negative even after the counter wraps past
        // Integer.MAX_VALUE into negative values.
        return Math.floorMod(counter.getAndIncrement(), size);
    }
}
