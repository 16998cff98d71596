/*
 * Serializable snapshot of a transcoding job's progress: a detailed state string, a coarser
 * integer state, a percentage, the job ID and the storage type. It holds values only and derives
 * nothing from them.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.Serializable;

public class TransStateResult implements Serializable {
    private static final long serialVersionUID = -3076810827652878176L;
    /**
     * @Description 转码状态
     */
    private String transState;

    /**
     * 大状态：点播
     */
    private Integer state;

    /**
     * 百分比
     */
    private Long percent;

    /**
     * @Description 任务id
     */
    private String jobId;

    /**
     * @Description 存储名称
     */
    private String storageType;

    /**
     * Parameter order differs from field order: state string, job ID, storage type, percent, then
     * the integer state; transposing the three string arguments still compiles.
     */
    public TransStateResult(String transState, String jobId, String storageType, Long percent, Integer state) {
        this.transState = transState;
        this.jobId = jobId;
        this.storageType = storageType;
        this.percent = percent;
        this.state = state;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public TransStateResult() {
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
