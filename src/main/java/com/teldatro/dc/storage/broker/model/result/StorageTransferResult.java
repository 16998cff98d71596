package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 转码结果
 */
public class StorageTransferResult extends OssUploadResult {


    /**
     * @Description 转码信息
     */
    private String stateCode;

    /**
     * @Description 转码工作ID
     */
    private String jobId;

    /**
     * 转码百分比
     */
    private Long percent;

    /**
     * @param stateCode 转码信息
     * @param jobId     转码工作ID
     * @param percent   转码百分比
     * @param requestId 转码ID
     */
    public StorageTransferResult(String stateCode, String jobId, Long percent, String requestId) {
        // These fields are declared in OssUploadResult; the inherited eTag is left unset here.
        this.jobId = jobId;
        this.stateCode = stateCode;
        this.requestId = requestId;
        this.percent = percent;
    }

    /**
     * 点播转码失败使用
     *
     * @param requestId 错误码
     * @param message   错误信息
     */
    public StorageTransferResult(String requestId, String message) {
        // Failure variant: stateCode, jobId and percent stay null.
        this.message = message;
        this.requestId = requestId;
    }

    public Long getPercent() {
        return percent;
    }

    public void setPercent(Long percent) {
        this.percent = percent;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
