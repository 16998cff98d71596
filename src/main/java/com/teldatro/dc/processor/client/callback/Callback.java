/*
 * Notified once per file with its failure, if any, and its final result.
 */
package com.teldatro.dc.processor.client.callback;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;

public interface Callback {
    void complete(Exception exception, UploadUrlResult uploadResult);
}
