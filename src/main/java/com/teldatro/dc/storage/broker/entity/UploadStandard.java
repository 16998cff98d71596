/*
 * Serializable upload request made of plain string fields with getters and setters: base64 file
 * content, platform, storage type, business code, enterprise path, callback and a custom file
 * name.
 */
package com.teldatro.dc.storage.broker.entity;

import java.io.Serializable;

/**
 * Three fields get defaults when the object is built: platform "soft", storageType "aliyun" and
 * enterprisePath "211". Setting one to null replaces the default with null rather than restoring
 * it.
 */
public class UploadStandard implements Serializable {

    private static final long serialVersionUID = 669394398115292972L;

    /**
     * 前台传值 base64码
     */
    private String fileBase64;
    /**
     * 平台名称
     */
    private String platform = "soft";
    /**
     * 服务器类型
     */
    private String storageType = "aliyun";
    /**
     * 业务编码,具体由业务方提供
     */
    private String businessCode;
    /**
     * 企业ID
     */
    private String enterprisePath = "211";
    /**
     * callback
     */
    private String callback;

    /**
     * 自定义文件名
     */
    private String customFileName;


    public String getFileBase64() {
        return fileBase64;
    }

    /**
     * The whole encoded file is held as one string, about four thirds of the raw file size.
     */
    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getEnterprisePath() {
        return enterprisePath;
    }

    public void setEnterprisePath(String enterprisePath) {
        this.enterprisePath = enterprisePath;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCustomFileName() {
        return customFileName;
    }

    public void setCustomFileName(String customFileName) {
        this.customFileName = customFileName;
    }
}
