/*
 * File metadata: object path, storage type, bucket, size, last-modified date and access time. The
 * constructor sets only path, storage type and bucket, and leaves the size at 0 and the dates
 * null.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.entity.OssUploadResult;

import java.util.Date;

import lombok.Data;

/**
 * 文件元数据
 */
@Data
public class FileMetaDTO {

    private String path;

    private String storageType;

    private String bucketName;

    private long fileSize;

    private Date lastModified;

    private String accessTime;

    public FileMetaDTO(String path, String storageType, String bucketName) {
        this.path = path;
        this.storageType = storageType;
        this.bucketName = bucketName;
    }

    /**
     * Returns the metadata object the upload result already holds rather than building a new one.
     */
    public static FileMetaDTO fromOssUploadResult(OssUploadResult result) {
        return result.getFileMeta();
    }
}
