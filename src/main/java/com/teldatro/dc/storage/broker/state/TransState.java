/*
 * Serializable holder for the progress of one storage transfer: a text state, a numeric state, a
 * percentage, the job id and the storage type. It has no logic of its own. Every field is set
 * through the full constructor or through the setters, and each one stays null when the no-arg
 * constructor is used.
 */
package com.teldatro.dc.storage.broker.state;

import java.io.Serializable;

/**
 * 用来跟踪存储上传下载状态
 *
 */
public class TransState implements Serializable {

    private static final long serialVersionUID = -3076810827652878176L;

    private String transState;
    private Integer state;
    private Long percent;
    private String jobId;
    private String storageType;

    /**
     * The parameter order differs from the field order: percent comes after storageType and state
     * comes last, so callers must follow this signature and not the field list.
     */
    public TransState(String transState, String jobId, String storageType, Long percent, Integer state) {
        this.transState = transState;
        this.jobId = jobId;
        this.storageType = storageType;
        this.percent = percent;
        this.state = state;
    }

    public TransState() {
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getPercent() {
        return percent;
    }

    public void setPercent(Long percent) {
        this.percent = percent;
    }

    public String getTransState() {
        return transState;
    }

    public void setTransState(String transState) {
        this.transState = transState;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }
}
