/*
 * Adds a job id to CustResult, inheriting its fields and accessors.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * 转义或分片任务的文件结果：在文件结果之外带上任务 id
 */
public class TransferFileResult extends CustResult {

    private static final long serialVersionUID = 1L;

    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
