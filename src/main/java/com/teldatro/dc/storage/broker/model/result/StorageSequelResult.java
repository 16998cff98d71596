/*
 * Carries one multipart step's answer. The two-argument constructor gives just the upload id, the
 * three-argument one adds a part's etag, and neither sets the parent's eTag.
 */
package com.teldatro.dc.storage.broker.model.result;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;

/**
 * @Description 分片上传结果：初始化得到 uploadId，上传分片得到分片的 etag
 */
public class StorageSequelResult extends OssUploadResult {

    private String uploadId;

    private DcPartEtag partEtag;

    /**
     * 分片上传所在的 bucket
     */
    private String bucketName;

    /**
     * partEtag stays null with this constructor.
     */
    public StorageSequelResult(String requestId, String uploadId) {
        super(requestId);
        this.uploadId = uploadId;
    }

    public StorageSequelResult(String requestId, String uploadId, DcPartEtag partEtag) {
        super(requestId);
        this.uploadId = uploadId;
        this.partEtag = partEtag;
    }

    public String getUploadId() {
        return uploadId;
    }

    public DcPartEtag getPartEtag() {
        return partEtag;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Neither constructor takes the bucket, so it is set afterwards when needed.
     */
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
