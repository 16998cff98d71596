package com.teldatro.dc.storage.broker.model.result;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;

/**
 * @Description 存储处理器结果的基类
 */
public class OssUploadResult {

    protected String requestId;

    protected String eTag;

    protected String message;

    /**
     * Why the upload failed, and why the processing after it (an image handle) failed.
     */
    protected Throwable throwable;

    /**
     * No setter exists, so only subclasses or classes in this package can set it.
     */
    protected Throwable handleThrowable;

    public OssUploadResult() {
    }

    /**
     * Only throwable is set; requestId, eTag and message stay null.
     */
    public OssUploadResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public OssUploadResult(String requestId) {
        this.requestId = requestId;
    }

    /**
     * eTag comes before requestId here; StorageFileResult's constructor takes them the other way
     * round.
     */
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

    public Throwable getThrowable() {
        return throwable;
    }

    public Throwable getHandleThrowable() {
        return handleThrowable;
    }

    /**
     * Writes where the file was stored into the upload producer's result; a result that stored no
     * file adds nothing.
     */
    public void uploadResult(UploadUrlResult uploadResult) {
    }
}
