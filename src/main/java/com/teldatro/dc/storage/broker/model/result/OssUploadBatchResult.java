package com.teldatro.dc.storage.broker.model.result;

import com.teldatro.dc.storage.broker.model.dto.UploadProgressDTO;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The uploads of one bucket's batch: each file's result to come and its progress, by file key.
 */
public class OssUploadBatchResult {

    private Map<String, Future<OssUploadResult>> pathUploadResult;

    private Map<String, UploadProgressDTO> pathUploadPercent;

    public Map<String, Future<OssUploadResult>> getPathUploadResult() {
        return pathUploadResult;
    }

    public void setPathUploadResult(Map<String, Future<OssUploadResult>> pathUploadResult) {
        this.pathUploadResult = pathUploadResult;
    }

    public Map<String, UploadProgressDTO> getPathUploadPercent() {
        return pathUploadPercent;
    }

    public void setPathUploadPercent(Map<String, UploadProgressDTO> pathUploadPercent) {
        this.pathUploadPercent = pathUploadPercent;
    }

    /**
     * Every upload of the batch has ended (a batch with no file has nothing to wait for).
     */
    public boolean finish() {
        return pathUploadResult == null || pathUploadResult.values().stream().allMatch(Future::isDone);
    }

    /**
     * All uploads have ended and at least one stored its file without error.
     */
    public boolean success() {
        // A null map gives false here, even though finish() gives true for it.
        if (pathUploadResult == null || !finish()) {
            return false;
        }
        for (Future<OssUploadResult> future : pathUploadResult.values()) {
            // A cancelled future makes get() throw CancellationException, which is not caught
            // here.
            try {
                // Does not block: finish() has already confirmed every future is done.
                OssUploadResult result = future.get();
                if (result.getThrowable() == null && result.getHandleThrowable() == null) {
                    return true;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
                return false;
            } catch (ExecutionException e) {
                // a failed file: look at the others
            }
        }
        return false;
    }
}
