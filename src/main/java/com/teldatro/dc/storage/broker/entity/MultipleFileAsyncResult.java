/*
 * Serializable holder pairing an upload id with per-file CustResult entries. The list starts
 * empty, so results can be appended one by one without setting it first.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.upload.CustResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultipleFileAsyncResult implements Serializable {

    private static final long serialVersionUID = 4525791062688612108L;

    private List<CustResult> uploadUrlResults = new ArrayList<>();
    private String uploadId;

    public void addUploadResult(CustResult custResult) {
        this.uploadUrlResults.add(custResult);
    }

    public List<CustResult> getUploadUrlResults() {
        return uploadUrlResults;
    }

    /**
     * The list is stored as passed; after a null, addUploadResult throws NullPointerException.
     */
    public void setUploadUrlResults(List<CustResult> uploadUrlResults) {
        this.uploadUrlResults = uploadUrlResults;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
