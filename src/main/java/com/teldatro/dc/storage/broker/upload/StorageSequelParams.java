/*
 * Parameters for an upload keyed by uploadId that runs chunk by chunk, holding the chunk index,
 * the list of part etags, the target bucket and path, and cache, client configuration and
 * overwrite settings. Three constructors fill different subsets: a file with chunk and async flag,
 * a storage location with cache id and file type, or the upload id alone. Every field they skip
 * stays null, or 0 for fileSize, until its setter is called.
 */
package com.teldatro.dc.storage.broker.upload;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;

import java.io.File;
import java.util.List;

public class StorageSequelParams extends UploadParams {

    private long fileSize;
    private String bucketName;
    private String path;
    private List<DcPartEtag> partEtagList;
    /**
     * Stored as Integer but read through getChunk as int, so when chunk was never set (second or
     * third constructor) getChunk throws NullPointerException on unboxing.
     */
    private Integer chunk;
    private String uploadId;
    private String fileName;
    /**
     * 文件类型
     */
    private String fileType;

    private String cacheId;

    private ClientConfigResult clientConfigResult;

    /**
     * 是否异步
     */
    private Boolean async;

    /**
     * unique key
     */
    private String uniqueKey;

    /**
     * businessCode
     */
    private String businessCode;
    private Integer forbidOverwrite;

    /**
     * The int chunk is boxed into the Integer field. This is the only constructor that sets chunk
     * and async.
     */
    public StorageSequelParams(File file, int chunk, String uploadId, Boolean async) {
        setFile(file);
        this.async = async;
        this.chunk = chunk;
        this.uploadId = uploadId;
    }

    public StorageSequelParams(String storageType, String bucketName, String path, String uploadId, String cacheId, String fileType) {
        setStorageType(storageType);
        this.bucketName = bucketName;
        this.path = path;
        this.uploadId = uploadId;
        this.cacheId = cacheId;
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getForbidOverwrite() {
        return forbidOverwrite;
    }

    public void setForbidOverwrite(Integer forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }

    /**
     * getAsync and isAsync return the same Boolean, which is null unless the first constructor or
     * setAsync supplied it.
     */
    public Boolean getAsync() {
        return async;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public ClientConfigResult getClientConfigResult() {
        return clientConfigResult;
    }

    public void setClientConfigResult(ClientConfigResult clientConfigResult) {
        this.clientConfigResult = clientConfigResult;
    }

    public Boolean isAsync() {
        return async;
    }

    public void setAsync(Boolean async) {
        this.async = async;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * Integer overload of setChunk. It accepts null, which makes a later getChunk throw
     * NullPointerException.
     */
    public void setChunk(Integer chunk) {
        this.chunk = chunk;
    }

    public StorageSequelParams(String uploadId) {
        this.uploadId = uploadId;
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

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * fileSize is a primitive long that no constructor sets, so it reads 0 until setFileSize is
     * called.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public List<DcPartEtag> getPartEtagList() {
        return partEtagList;
    }

    /**
     * Keeps the caller's list by reference instead of copying it.
     */
    public void setPartEtagList(List<DcPartEtag> partEtagList) {
        this.partEtagList = partEtagList;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
