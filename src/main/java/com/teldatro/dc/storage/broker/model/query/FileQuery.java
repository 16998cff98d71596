/*
 * Serializable request parameters for a file operation: a file URL, business code and path, plus
 * the on-demand upload fields (standard flag, enterprise path, file name), the target storage
 * type, a download name and mode, and caching, overwrite and expiry settings. It only holds
 * values; no field is checked or derived here, so callers must validate what they read.
 */
package com.teldatro.dc.storage.broker.model.query;

import java.io.Serializable;

public class FileQuery implements Serializable {

    /**
     * url
     */
    private String fileUrl;

    /**
     * 业务码
     */
    private String businessCode;

    private String path;

    /**
     * 点播，上传规则
     */
    private boolean standard;

    /**
     * 点播专用，路径
     */
    private String enterprisePath;

    /**
     * 点播专用, 需要文件名，上传点播的时候传递过来的
     */
    private String fileName;

    /**
     * 上传oss类型
     */
    private String storageType;

    /**
     * 下载文件名
     */
    private String downloadName;

    /**
     * 下载方式
     */
    private int form;

    /**
     * 缓存状态
     */
    private Integer cacheStatus;

    /**
     * 禁止覆盖
     */
    private Integer forbidOverwrite;

    /**
     * 有效期
     */
    private Integer expireTime;

    public String getEnterprisePath() {
        return enterprisePath;
    }

    public void setEnterprisePath(String enterprisePath) {
        this.enterprisePath = enterprisePath;
    }

    /**
     * Primitive boolean, so a query that never sets it reads false.
     */
    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Boxed Integer, so null marks an unset flag; callers that unbox it must handle null.
     */
    public Integer getForbidOverwrite() {
        return forbidOverwrite;
    }

    public void setForbidOverwrite(Integer forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }

    /**
     * Boxed like the overwrite and cache settings, so null means no expiry value was supplied.
     */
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

    public Integer getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(Integer cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    /**
     * Primitive int: an unset download mode reads as 0, indistinguishable from an explicit 0.
     */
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
