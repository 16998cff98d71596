/*
 * Collects the links of several uploads into four parallel lists, storage URLs, public access
 * URLs, internal URLs and paths, where one index refers to one file. addUrl appends a single
 * CustResult and addMultiUrl appends every entry of a BatchFileResult; both then overwrite the
 * inherited module name and storage type with the latest source's values. getCustResult rebuilds
 * one CustResult from index 0, so it needs at least one added entry.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustMultiResult extends UploadResult implements Serializable{


    private static final long serialVersionUID = -3091280649295510315L;
    /**
     * @Description oss内网链接
     */
    private  List<String> ossUrls= new ArrayList<>();

    /**
     * @Description oss外网链接
     */
    private List<String> accessUrls = new ArrayList<>();

    private List<String> ossUrlsInternal = new ArrayList<>();

    private List<String> path = new ArrayList<>();

    public CustMultiResult() {
    }

    public CustMultiResult(String storageType, String moduleName) {
        super(storageType, moduleName);
    }

    /**
     * Reads only the first element of each list; on an empty result get(0) throws
     * IndexOutOfBoundsException, and later entries are ignored.
     */
    public CustResult getCustResult() {
        CustResult custResult = new CustResult();
        custResult.setAccessUrl(accessUrls.get(0));
        custResult.setOssUrl(ossUrls.get(0));
        custResult.setStorageType(getStorageType());
        custResult.setPath(path.get(0));
        custResult.setModuleName(getModuleName());
        custResult.setAccessIntranetUrl(ossUrlsInternal.get(0));
        return custResult;
    }

    /**
     * Appends to all four lists in step, keeping their indexes aligned; replacing one list through
     * a setter can break that alignment.
     */
    public void addUrl(CustResult custResult) {
        ossUrls.add(custResult.getOssUrl());
        accessUrls.add(custResult.getAccessUrl());
        ossUrlsInternal.add(custResult.getAccessIntranetUrl());
        path.add(custResult.getPath());
        setModuleName(custResult.getModuleName());
        setStorageType(custResult.getStorageType());
    }

    /**
     * Every entry gets the batch's single path, so a batch of three files appends the same path
     * three times.
     */
    public void addMultiUrl(BatchFileResult object) {
        List<BatchFileResult.UploadUrl> uploadUrlList = object.getUploadUrlList();
        for (BatchFileResult.UploadUrl uploadUrl : uploadUrlList) {
            ossUrls.add(uploadUrl.getOssUrl());
            accessUrls.add(uploadUrl.getAccessUrl());
            ossUrlsInternal.add(uploadUrl.getAccessIntranetUrl());
            path.add(object.getPath());
        }
        // Runs after the loop even when the list is empty, so an empty batch still replaces module
        // name and storage type.
        setModuleName(object.getModuleName());
        setStorageType(object.getStorageType());
    }


    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public List<String> getAccessUrls() {
        return accessUrls;
    }

    public void setAccessUrls(List<String> accessUrls) {
        this.accessUrls = accessUrls;
    }

    public List<String> getOssUrls() {
        return ossUrls;
    }

    public void setOssUrls(List<String> ossUrls) {
        this.ossUrls = ossUrls;
    }

    public List<String> getOssUrlsInternal() {
        return ossUrlsInternal;
    }

    public void setOssUrlsInternal(List<String> ossUrlsInternal) {
        this.ossUrlsInternal = ossUrlsInternal;
    }
}
