package com.teldatro.dc.storage.broker.upload;

/**
 * 视频点播的查询与刷新：视频 id，及其所在的 bucket 与路径
 */
public class StorageVideoParams extends UploadParams {

    private String videoId;

    private String bucketName;

    private String path;

    public StorageVideoParams(String videoId) {
        this.videoId = videoId;
    }

    public StorageVideoParams(String storageType, String bucketName, String path, String videoId) {
        super(storageType);
        this.bucketName = bucketName;
        this.path = path;
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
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
