/*
 * Holds the outcome of a storage upload as a serializable bean. The static factory toCustResult
 * fills the module name, path, storage type and both URLs from a single file URL. Callers set the
 * other fields through setters: module id, job id, chunk list, intranet URL, https, message and
 * failure flag. A new instance starts with a success message and the failure flag false, so it
 * reads as a failure only if a caller overwrites both.
 */
package com.teldatro.dc.storage.sdk.entity;

import java.io.Serializable;
import java.util.List;

public class CustResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessUrl;
    private String ossUrl;
    private String storageType;
    private String accessIntranetUrl;
    private Integer moduleId;
    /**
     * Default message; toCustResult keeps it, so every factory-built result reads as a success
     * until setMsg is called.
     */
    private String msg="Uploaded successfully";
    private String jobId;
    private String path;
    private String moduleName;
    /**
     * Boxed flag starting at false; it is exposed as the bean property fail through getFail and
     * setFail, not as isFail.
     */
    private  Boolean isFail=false;
    private List<String> chunk;
    private String https;

    /**
     * Copies fileUrl unchanged into accessUrl and a query-stripped form into ossUrl; fileUrl must
     * be non-null, since indexOf is called on it first.
     */
    public static CustResult toCustResult(String moduleName, String path, String fileUrl, String key) {
        int index = fileUrl.indexOf("?");
        CustResult custResult = new CustResult();
        custResult.setModuleName(moduleName);
        custResult.setPath(path);
        custResult.setAccessUrl(fileUrl);
        custResult.setOssUrl(fileUrl);
        if (index!=-1){
            custResult.setOssUrl(fileUrl.substring(0, index));
        }
        custResult.setStorageType(key);
        return custResult;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getJobId() {
        return jobId;
    }
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    public List<String> getChunk() {
        return chunk;
    }
    public void setChunk(List<String> chunk) {
        this.chunk = chunk;
    }
    public String getModuleName() {
        return moduleName;
    }
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
    public Boolean getFail() {
        return isFail;
    }
    public void setFail(Boolean fail) {
        isFail = fail;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getHttps() {
        return https;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public String getAccessIntranetUrl() {
        return accessIntranetUrl;
    }

    public void setAccessIntranetUrl(String accessIntranetUrl) {
        this.accessIntranetUrl = accessIntranetUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }


}
