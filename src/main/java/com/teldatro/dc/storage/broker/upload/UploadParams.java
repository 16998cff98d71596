/*
 * Base of every storage request. It holds the storage type, an optional local file, the method
 * name and storage way recorded for the call, flags for deleting the local file and for
 * asynchronous handling, and a key made on demand. Subclasses pass storage type and file up
 * through the constructors and reach the rest through accessors.
 */
package com.teldatro.dc.storage.broker.upload;

import java.io.File;
import java.util.UUID;

/**
 * 所有存储请求参数的基类
 */
public class UploadParams {

    private String storageType;

    private File file;

    /**
     * 调用的方法名，由调用代理写入
     */
    private String methodName;

    /**
     * 调用的存储方式，由调用代理写入
     */
    private String type;

    /**
     * 处理完成后是否删除本地文件
     */
    private boolean fileDelete;

    /**
     * 是否交给生产者异步处理
     */
    private boolean producer;

    /**
     * Null until key() first runs; there is no setter, so only key() assigns it.
     */
    private String key;

    public UploadParams() {
    }

    public UploadParams(String storageType) {
        this.storageType = storageType;
    }

    public UploadParams(String storageType, File file) {
        this.storageType = storageType;
        this.file = file;
    }

    /**
     * The key of this request among the others sent with it (the upload producer matches each
     * record to its result by it): made on first use, the same for the object's lifetime.
     */
    public synchronized String key() {
        // synchronized on the object makes the check and the assignment one step, so two threads
        // making the first call together still get the same UUID.
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
        return key;
    }

    @Override
    public String toString() {
        // Only storage type, file and method name are shown; type, the two flags and the key are
        // left out.
        return "UploadParams{" +
                "storageType='" + storageType + '\'' +
                ", file=" + file +
                ", methodName='" + methodName + '\'' +
                '}';
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFileDelete() {
        return fileDelete;
    }

    public void setFileDelete(boolean fileDelete) {
        this.fileDelete = fileDelete;
    }

    public boolean isProducer() {
        return producer;
    }

    public void setProducer(boolean producer) {
        this.producer = producer;
    }
}
