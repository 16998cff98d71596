package com.teldatro.dc.storage.broker.entity;

import lombok.Data;

/**
 * Progress and outcome of one file sent through the upload producer: its state and percent while
 * it uploads, then where it was stored.
 */
@Data
public class UploadUrlResult {

    /** The file's key in its upload batch. */
    private String key;

    /** UploadStateEnum code. */
    private int uploadState;

    private String message;

    /**
     * Primitive int, so an unset percent reads 0.
     */
    private int percent;

    private String moduleName;

    private String path;

    private String accessUrl;

    /**
     * The stored file as the broker's result (its storage type is not known here).
     */
    public CustResult transCustResult() {
        // moduleName, path and accessUrl pass through as stored, nulls included.
        return CustResult.toCustResult(moduleName, path, accessUrl, null);
    }
}
