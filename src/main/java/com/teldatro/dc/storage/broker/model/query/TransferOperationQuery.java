/*
 * Serializable request describing work on one file: a callback string, the file's name and URL, a
 * transcoding setting, and a list of operation types to apply. Values pass through unchanged, and
 * the list is kept by reference, so later changes to the caller's list are visible here.
 */
package com.teldatro.dc.storage.broker.model.query;

import java.io.Serializable;
import java.util.List;

public class TransferOperationQuery implements Serializable {
    private static final long serialVersionUID = -414651762584838383L;
    private String callback;

    private String fileName;

    private String fileUrl;

    private String transcoding;

    private List<AllOperationType> operationTypes;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getTranscoding() {
        return transcoding;
    }

    public void setTranscoding(String transcoding) {
        this.transcoding = transcoding;
    }

    /**
     * Null when never set, so callers must check before iterating.
     */
    public List<AllOperationType> getOperationTypes() {
        return operationTypes;
    }

    public void setOperationTypes(List<AllOperationType> operationTypes) {
        this.operationTypes = operationTypes;
    }
}
