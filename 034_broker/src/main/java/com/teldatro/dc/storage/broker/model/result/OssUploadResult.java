package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 存储处理器结果的基类
 */
public class OssUploadResult {

    protected String requestId;

    protected String eTag;

    protected String message;

    public OssUploadResult() {
    }

    public OssUploadResult(String requestId) {
        this.requestId = requestId;
    }

    public OssUploadResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
