/*
 * Full parameter set for a storage upload. It extends the request parameters with the target
 * bucket, path, stored-file location, size, keys, cache settings, tags, client configuration and
 * an optional InputStream. Each constructor hands the shared fields to the matching parent
 * constructor and keeps only its own extra values here; the other fields stay null, or 0 for
 * fileSize, until their setters run. The constructor is chosen by source: a File, an InputStream,
 * or only a chunk size with no source at all.
 */
package com.teldatro.dc.storage.broker.upload;

import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 上传接口参数
 */
public class StorageUploadParams extends StorageUploadRequestParams {
    private long fileSize;
    private String bucketName;
    private String path;
    private String fileStoragePath;

    private String uniqueKey;
    private String fileContentKey;
    private Integer cacheStatus;
    private Map<String, String> fileTags;

    private ClientConfigResult clientConfigResult;

    private String cacheId;

    /**
     * Held only as a reference. Nothing in this class opens, reads or closes the stream, so
     * closing it stays with the caller.
     */
    private InputStream inputStream;


    /**
     * Lists only fileSize, bucketName, path and fileStoragePath, then appends the parent's text.
     * Keys, cache fields, tags, client configuration and the stream are left out of the output.
     */
    @Override
    public String toString() {
        return "StorageUploadParams{" +
                "fileSize=" + fileSize +
                ", bucketName='" + bucketName + '\'' +
                ", path='" + path + '\'' +
                ", fileStoragePath='" + fileStoragePath + '\'' +
                '}' + ",super: " + super.toString();
    }

    public StorageUploadParams() {

    }

    /**
     * File-based upload with every request option. Everything except cacheId is forwarded to the
     * parent.
     */
    public StorageUploadParams(File file, String fileName, String storageType,
                               String businessCode, String enterprisePath,
                               String filePath, int form, String downloadName,
                               Integer forbidOverwrite, Integer expireTime, String cacheId) {
        super(file, fileName, storageType, businessCode, enterprisePath,
                filePath, form, downloadName, forbidOverwrite, expireTime);
        this.cacheId = cacheId;
    }

    /**
     * Short form: only file, name, storage type and business code go to the parent, and path is
     * kept here.
     */
    public StorageUploadParams(File file, String fileName, String storageType,
                               String businessCode, String path) {
        super(file, fileName, storageType, businessCode);
        this.path = path;
    }

    /**
     * Stream-based variant. It passes null as the parent's file, so the data is reachable only
     * through getInputStream.
     */
    public StorageUploadParams(InputStream inputStream, String fileName, String storageType,
                               String businessCode, String enterprisePath,
                               String filePath, int form, String downloadName,
                               Integer forbidOverwrite, Integer expireTime, String cacheId) {
        super(null, fileName, storageType, businessCode, enterprisePath,
                filePath, form, downloadName, forbidOverwrite, expireTime);
        this.inputStream = inputStream;
        this.cacheId = cacheId;
    }

    /**
     * The only constructor that sets fileStoragePath and fileSize. fileType goes to the parent.
     */
    public StorageUploadParams(File file, String storageType, String businessCode,
                               String enterprisePath, String fileName, String fileType,
                               String fileStoragePath, long fileSize) {
        super(file, storageType, businessCode, enterprisePath, fileName, fileType);
        this.fileStoragePath = fileStoragePath;
        this.fileSize = fileSize;
    }

    /**
     * No file or stream is given. The parent records chunkSize, and cacheId stays here.
     */
    public StorageUploadParams(int chunkSize, String fileName, String businessCode,
                               String storageType, String enterprisePath, int form,
                               String downloadName, Integer forbidOverwrite,
                               Integer expireTime, String cacheId) {
        super(chunkSize, fileName, businessCode, storageType, enterprisePath,
                form, downloadName, forbidOverwrite, expireTime);
        this.cacheId = cacheId;
    }


    /**
     * Identifies the module by numeric moduleId rather than a business code, and keeps the target
     * path here.
     */
    public StorageUploadParams(File file, String storageType,
                               Integer moduleId, String fileName, String path) {
        super(file, storageType, moduleId, fileName);
        this.path = path;
    }

    public ClientConfigResult getClientConfigResult() {
        return clientConfigResult;
    }

    public void setClientConfigResult(ClientConfigResult clientConfigResult) {
        this.clientConfigResult = clientConfigResult;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Map<String, String> getFileTags() {
        return fileTags;
    }

    /**
     * Keeps the caller's map by reference.
     */
    public void setFileTags(Map<String, String> fileTags) {
        this.fileTags = fileTags;
    }

    public Integer getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(Integer cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public String getFileContentKey() {
        return fileContentKey;
    }

    public void setFileContentKey(String fileContentKey) {
        this.fileContentKey = fileContentKey;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getFileStoragePath() {
        return fileStoragePath;
    }

    public void setFileStoragePath(String fileStoragePath) {
        this.fileStoragePath = fileStoragePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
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

}
