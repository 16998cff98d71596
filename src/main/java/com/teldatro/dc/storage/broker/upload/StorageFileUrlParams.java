/*
 * Request data for a file that already exists, located either by fileUrl or by bucketName plus
 * path, with an optional business code and file name. Each constructor fills one locating form,
 * and the four-argument one fills both. Storage type and local file go up to UploadParams. Every
 * field a constructor does not set stays null until its setter runs.
 */
package com.teldatro.dc.storage.broker.upload;

import java.io.File;

/**
 * 针对已存在文件的请求：给出文件链接，或给出 bucket 与路径
 */
public class StorageFileUrlParams extends UploadParams {

    private String fileUrl;

    private String bucketName;

    private String path;

    private String businessCode;

    private String fileName;

    public StorageFileUrlParams(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * The storage type is passed up as null here; only the URL and the local file are set.
     */
    public StorageFileUrlParams(String fileUrl, File file) {
        super(null, file);
        this.fileUrl = fileUrl;
    }

    /**
     * Subclasses call this with the order bucket, path, storage type, whatever order their own
     * parameters use.
     */
    public StorageFileUrlParams(String bucketName, String path, String storageType) {
        super(storageType);
        this.bucketName = bucketName;
        this.path = path;
    }

    public StorageFileUrlParams(String fileUrl, String bucketName, String path, String storageType) {
        super(storageType);
        this.fileUrl = fileUrl;
        this.bucketName = bucketName;
        this.path = path;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
