/*
 * Gathers the parameters of a file request in one serializable bean with plain getters and
 * setters. These cover the source URL or path and name, business code, storage type and download
 * name, plus caching, overwrite, expiry and transcoding options. It does no validation or
 * defaulting, and every field keeps whatever the caller sets.
 */
package com.teldatro.dc.storage.sdk.entity;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the serialization version id is computed from the class
 * shape, so adding, removing or retyping fields changes it.
 */
public class FileQuery implements Serializable {
    private String fileUrl;
    private String businessCode;
    private String path;
    private String fileName;
    private String storageType;
    private String downloadName;
    /**
     * Primitive int, so an unset form reads as 0, while the Integer options below read as null
     * when unset and can be told apart from an explicit value.
     */
    private int form;
    private Integer cacheStatus;
    private Integer forbidOverwrite;
    private Integer expireTime;
    private String transcoding;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getForbidOverwrite() {
        return forbidOverwrite;
    }

    public void setForbidOverwrite(Integer forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getTranscoding() {
        return transcoding;
    }

    public void setTranscoding(String transcoding) {
        this.transcoding = transcoding;
    }

    public Integer getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(Integer cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
