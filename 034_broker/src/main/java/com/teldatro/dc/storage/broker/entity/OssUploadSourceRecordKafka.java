package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.watch.OssUploadSourceRecord;

/**
 * 一次上传的调用记录，随请求上下文传递，带上存储类型和是否发送
 */
public class OssUploadSourceRecordKafka extends OssUploadSourceRecord {

    private String storageType;

    private boolean sendData = true;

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
}
