/*
 * Serializable record of one chunked upload. It keeps each chunk index in one of three sets (not
 * yet uploaded, uploaded, uploading) along with the list of part etags and the target and file
 * details. The full constructor places every index from 0 to chunkSize-1 in the not-uploaded set
 * and starts the other collections empty. Nothing in this class moves indices between the sets.
 * Getters hand out the live collections, so callers update the state in place and then store the
 * whole object again.
 */
package com.teldatro.dc.storage.broker.cache.entity;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class SequelUploadCache implements Serializable {
    /**
     * Fixed serial version, so stored copies still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 3901422440154670937L;

    //未上传的分片
    private Set<Integer> noUploadChunk;
    //已上传的分片
    private Set<Integer> uploadChunk;
    //正在上传的分片
    private Set<Integer> uploadingChunk;

    //完整的分片的tag
    private List<DcPartEtag> partTagList;

    // 最大分片
    private int maxChunk;

    // 桶
    private String bucketName;

    // 文件名
    private String fileName;

    // 业务代码
    private String businessCode;

    // 文件路径
    private String path;

    // 上传的该缓存所属于redis中的id
    private String uploadId;

    // 存储协议
    private String storage;

    // 分片大小
    private int chunkSize;

    // 文件大小
    private long fileSize;

    // md5
    private  String uniqueKey;

    private String cacheId;

    /**
     * A boxed Integer, so it can be null. The class stores it without reading its value.
     */
    private Integer forbidOverwrite;

    private String fileType;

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

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * chunkSize is treated as the number of chunks. For example, chunkSize 3 gives noUploadChunk
     * {0, 1, 2} and maxChunk 2. chunkSize 0, or a negative value, gives an empty set, and maxChunk
     * is then chunkSize - 1.
     */
    public SequelUploadCache(String uploadId, String storage, String bucketName, String path, int chunkSize, String uniqueKey, long fileSize, String fileName, String businessCode, String cacheId, Integer forbidOverwrite, String fileType) {
        this.uploadId = uploadId;
        this.storage = storage;
        this.path = path;
        this.bucketName = bucketName;
        // Collectors.toSet makes no promise about the set's type or whether it can be changed.
        this.noUploadChunk = IntStream.range(0, chunkSize).boxed().collect(Collectors.toSet());
        this.uploadChunk = new HashSet<>();
        this.uploadingChunk = new HashSet<>();
        // Starts empty, and no method in this class adds to it.
        this.partTagList = new ArrayList<>();
        this.chunkSize = chunkSize;
        // Computed only here, so a later setChunkSize or setMaxChunk call does not keep the two
        // values in step.
        this.maxChunk = chunkSize - 1;
        this.uniqueKey = uniqueKey;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.businessCode = businessCode;
        this.cacheId = cacheId;
        this.forbidOverwrite = forbidOverwrite;
        this.fileType = fileType;
    }

    /**
     * Leaves every collection null, so the collection getters return null until the matching
     * setters run.
     */
    public SequelUploadCache() {
    }


    /**
     * Returns the stored set itself, so a caller's add or remove changes this object.
     */
    public Set<Integer> getNoUploadChunk() {
        return noUploadChunk;
    }

    public void setNoUploadChunk(Set<Integer> noUploadChunk) {
        this.noUploadChunk = noUploadChunk;
    }

    public Set<Integer> getUploadChunk() {
        return uploadChunk;
    }

    public void setUploadChunk(Set<Integer> uploadChunk) {
        this.uploadChunk = uploadChunk;
    }

    public List<DcPartEtag> getPartTagList() {
        return partTagList;
    }

    public void setPartTagList(List<DcPartEtag> partTagList) {
        this.partTagList = partTagList;
    }


    public int getMaxChunk() {
        return maxChunk;
    }

    public void setMaxChunk(int maxChunk) {
        this.maxChunk = maxChunk;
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

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public Set<Integer> getUploadingChunk() {
        return uploadingChunk;
    }

    public void setUploadingChunk(Set<Integer> uploadingChunk) {
        this.uploadingChunk = uploadingChunk;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Changes only this field; it leaves maxChunk and the three chunk sets as they are.
     */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }
}
