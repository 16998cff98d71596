/*
 * Result of a storage upload holding storage, public and internal URLs, plus a bucket name, path
 * and video length used for on-demand uploads. Constructors cover the URL case, the
 * bucket-and-path case with or without a request ID, and the full set; fields a constructor does
 * not take stay null, or 0 for the video length. uploadResult copies bucket name, path and public
 * URL into an UploadUrlResult, storing the bucket name as its module name.
 */
package com.teldatro.dc.storage.broker.model.result;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;

/**
 * @Description 返回OSS的url结果
 */
public class StorageUrlResult extends OssUploadResult {

    /**
     * @Description oss内网链接
     */
    private String ossUrl;

    /**
     * @Description oss外网链接
     */
    private String accessUrl;

    /**
     * @Description oss内网链接
     */
    private String internalUrl;

    /**
     * @Description 点播bucket名
     */
    private String bucketName;

    /**
     * @Description 点播oss路径
     */
    private String path;

    /**
     * 点播 视屏秒数
     */
    private long videoTime;

    /**
     * Passes eTag and requestId to the parent; bucket name and path stay null.
     */
    public StorageUrlResult(String eTag, String requestId, String ossUrl, String accessUrl, String internalUrl) {
        super(eTag, requestId);
        this.ossUrl = ossUrl;
        this.accessUrl = accessUrl;
        this.internalUrl = internalUrl;
    }

    /**
     * @param path       存在点播上传后path
     * @param requestId  错误码
     * @param bucketName 存在点播上传后bucket名称
     */
    public StorageUrlResult(String path, String requestId, String bucketName) {
        // Only the request ID is handed to the parent; all three URLs stay null.
        super(requestId);
        this.bucketName = bucketName;
        this.path = path;
    }


    /**
     * Neither an eTag nor a request ID is set here, because the parent's no-argument constructor
     * runs implicitly.
     */
    public StorageUrlResult(String path, String bucketName) {
        this.bucketName = bucketName;
        this.path = path;
    }

    /**
     * Order differs from the five-argument constructor: the three URLs first, then bucket name and
     * path, with eTag and requestId last.
     */
    public StorageUrlResult(String ossUrl, String accessUrl, String internalUrl, String bucketName, String path,
                            String eTag, String requestId) {
        super(eTag, requestId);
        this.path = path;
        this.bucketName = bucketName;
        this.ossUrl = ossUrl;
        this.accessUrl = accessUrl;
        this.internalUrl = internalUrl;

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

    public StorageUrlResult() {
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

    public String getInternalUrl() {
        return internalUrl;
    }

    public void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Overwrites three fields of the given object and leaves the rest untouched; ossUrl,
     * internalUrl and videoTime are not copied.
     */
    @Override
    public void uploadResult(UploadUrlResult uploadResult) {
        uploadResult.setModuleName(bucketName);
        uploadResult.setPath(path);
        uploadResult.setAccessUrl(accessUrl);
    }
}
