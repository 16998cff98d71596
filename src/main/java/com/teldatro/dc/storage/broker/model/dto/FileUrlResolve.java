/*
 * Collects the parts of one parsed file URL. fileUrl is fixed at construction, and storage type,
 * bucket and location are set only by the five-argument constructor. Path, business code,
 * processing, name, type and origin path can be set later. Signature parameters go into a map
 * through addFileSign.
 */
package com.teldatro.dc.storage.broker.model.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件链接解析结果：存储类型、bucket、地域、路径、文件名与类型、业务编码、图片处理参数及链接上的签名参数
 */
public class FileUrlResolve {

    /**
     * Final and set by both constructors; it has no getter, so it is read only through toString.
     */
    private final String fileUrl;

    private String storageType;

    private String path;

    private String bucketName;

    private String location;

    private String businessCode;

    private String fileProcess;

    private String fileName;

    private String fileType;

    /**
     * 带图片处理时，按处理后的类型改写的路径
     */
    private String originProcessPath;

    private final Map<String, String> fileSigns = new HashMap<>();

    /**
     * Leaves storage type, path, bucket and location null. Only path has a setter, so the other
     * three stay null for an object built this way.
     */
    public FileUrlResolve(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public FileUrlResolve(String fileUrl, String storageType, String path, String bucketName, String location) {
        this.fileUrl = fileUrl;
        this.storageType = storageType;
        this.path = path;
        this.bucketName = bucketName;
        this.location = location;
    }

    /**
     * A repeated name overwrites the earlier value; the map has no getter and shows only through
     * toString.
     */
    public void addFileSign(String name, String value) {
        fileSigns.put(name, value);
    }

    public String getStorageType() {
        return storageType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getLocation() {
        return location;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getFileProcess() {
        return fileProcess;
    }

    public void setFileProcess(String fileProcess) {
        this.fileProcess = fileProcess;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOriginProcessPath() {
        return originProcessPath;
    }

    public void setOriginProcessPath(String originProcessPath) {
        this.originProcessPath = originProcessPath;
    }

    @Override
    public String toString() {
        // Prints fileUrl, storageType, bucketName, path and fileSigns, and leaves out location,
        // businessCode, fileProcess, fileName, fileType and originProcessPath.
        return "FileUrlResolve{fileUrl='" + fileUrl + "', storageType='" + storageType + "', bucketName='" + bucketName
                + "', path='" + path + "', fileSigns=" + fileSigns + '}';
    }
}
