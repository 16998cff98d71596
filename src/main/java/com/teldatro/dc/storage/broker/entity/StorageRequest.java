/*
 * Request envelope holding any data object and a long id, either given by the caller or drawn from
 * a counter shared by all instances.
 */
package com.teldatro.dc.storage.broker.entity;

import java.util.concurrent.atomic.AtomicLong;

public class StorageRequest {

    private long mId = 0;
    private Object data;
    private static final AtomicLong INVOKE_ID = new AtomicLong(0);

    public StorageRequest(long id) {
        mId = id;
    }

    public StorageRequest() {
        mId = newId();
    }

    private static long newId() {
        // Once the counter reaches Long.MAX_VALUE it restarts at 0, so ids cycle back instead of
        // wrapping to negative values.
        if (INVOKE_ID.get() == Long.MAX_VALUE) {
            INVOKE_ID.set(0);
        }
        // Returns the value before incrementing, so ids run 0, 1, 2 and on.
        return INVOKE_ID.getAndIncrement();
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }
}
