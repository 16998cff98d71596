/*
 * Serializable carrier for the outcome of a storage upload: where the object landed (several URL
 * forms and a path), which storage type and module handled it, its job id, and a failure flag with
 * a message. A new instance starts as not failed with a success message. The static factory sets
 * every field in one call.
 */
package com.teldatro.dc.storage.broker.upload;

import java.io.Serializable;

public class CustResult implements Serializable {

    /**
     * Fixed at 1, so adding or removing fields does not by itself reject older serialized data.
     * Absent fields deserialize as null, because the initializers below are not run during
     * deserialization.
     */
    private static final long serialVersionUID = 1L;
    private String ossUrl;  //存储地址url  /upload/images/test.png
    private String accessUrl; // 全地址url
    private String accessIntranetUrl; //存储内网地址url
    private String url;
    private String storageType; //存储类型
    private Integer moduleId;
    private String path;
    /**
     * Boxed, so setFail can store null. SequelFileResult's conversion unboxes it and would throw
     * NullPointerException on null.
     */
    private Boolean isFail=false;
    private String moduleName;
    private String jobId;
    /**
     * Default text for success; a failure path must overwrite it as well as set the flag, or a
     * failed result still carries this message.
     */
    private String msg ="Uploaded successfully";


    /**
     * Copies its eleven arguments one-to-one into a new instance. Every default above is replaced,
     * msg included, even when null is passed.
     */
    public static CustResult toCustResult(String ossUrl,
                                          String accessUrl,
                                          String accessIntranetUrl,
                                          String url,
                                          String storageType,
                                          Integer moduleId,
                                          String path,
                                          boolean isFail,
                                          String moduleName,
                                          String jobId,
                                          String msg){
        CustResult custResult=new CustResult();
        custResult.setOssUrl(ossUrl);
        custResult.setAccessUrl(accessUrl);
        custResult.setAccessIntranetUrl(accessIntranetUrl);
        custResult.setUrl(url);
        custResult.setStorageType(storageType);
        custResult.setModuleId(moduleId);
        custResult.setPath(path);
        // The primitive flag is autoboxed here, so a result built by this factory never holds a
        // null flag.
        custResult.setFail(isFail);
        custResult.setModuleName(moduleName);
        custResult.setJobId(jobId);
        custResult.setMsg(msg);
        return custResult;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getAccessIntranetUrl() {
        return accessIntranetUrl;
    }

    public void setAccessIntranetUrl(String accessIntranetUrl) {
        this.accessIntranetUrl = accessIntranetUrl;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Boolean getFail() {
        return isFail;
    }

    public void setFail(Boolean fail) {
        isFail = fail;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
