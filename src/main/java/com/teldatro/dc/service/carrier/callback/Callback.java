/*
 * Notified per record when its batch finishes; ProducerBatch never passes both arguments as null.
 */
package com.teldatro.dc.service.carrier.callback;

import com.teldatro.dc.storage.broker.entity.RecordResult;

public interface Callback {

    void complete(Exception e, RecordResult recordResult);
}
