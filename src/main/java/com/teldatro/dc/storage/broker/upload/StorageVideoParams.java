/*
 * Video-on-demand request keyed by a final videoId. The one-argument constructor leaves file URL,
 * bucket, path and storage type null, and the other fills bucket, path and storage type.
 */
package com.teldatro.dc.storage.broker.upload;

/**
 * 视频点播的查询与刷新：视频 id，及其所在的 bucket 与路径
 */
public class StorageVideoParams extends StorageFileUrlParams {

    private final String videoId;

    public StorageVideoParams(String videoId) {
        super(null);
        this.videoId = videoId;
    }

    public StorageVideoParams(String storageType, String bucketName, String path, String videoId) {
        super(bucketName, path, storageType);
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
