/*
 * Accepts upload params and returns a Future that later completes with the record's result.
 */
package com.teldatro.dc.service.carrier.producer;

import com.teldatro.dc.storage.broker.entity.RecordResult;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.util.concurrent.Future;

/**
 * 生产者
 *
 */
public interface Producer {
    
    Future<RecordResult> send(UploadParams callbackParams);
    
}
