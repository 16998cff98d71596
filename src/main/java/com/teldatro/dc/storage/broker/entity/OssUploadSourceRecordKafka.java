/*
 * Extends OssUploadSourceRecord with storage type, a send flag, business code, enterprise, bucket,
 * file size and URL. Only storageType and sendData have getters here; the other five fields are
 * write-only in this class.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.watch.OssUploadSourceRecord;

/**
 * 一次上传的调用记录，随请求上下文传递，带上存储类型、业务、企业、bucket、文件大小、文件链接和是否发送
 */
public class OssUploadSourceRecordKafka extends OssUploadSourceRecord {

    private String storageType;

    /**
     * Starts true, so a record is sent unless setSendData(false) is called.
     */
    private boolean sendData = true;

    private String businessCode;

    private String enterprise;

    private String bucketName;

    /**
     * Defaults to 0 until setFileSize is called.
     */
    private long fileSize;

    private String ossUrl;

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public boolean isSendData() {
        return sendData;
    }

    public void setSendData(boolean sendData) {
        this.sendData = sendData;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
