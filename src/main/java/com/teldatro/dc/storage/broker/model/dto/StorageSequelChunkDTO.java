/*
 * Carries either one part of a multipart upload, or only its bucket, path and upload id, from one
 * step to the next. The four-argument constructor sets the part fields and derives key, while the
 * three-argument one leaves chunk and partSize at 0 and key null.
 */
package com.teldatro.dc.storage.broker.model.dto;

import com.teldatro.dc.storage.broker.entity.OssUploadSourceRecordKafka;
import com.teldatro.dc.storage.broker.model.result.UploadVideoResult;
import lombok.Data;

/**
 * 缺块分析DTO
 * @description: 任务file缺块分析DTO
 **/
@Data
public class StorageSequelChunkDTO {

    /**
     * 第几块
     */
    private int chunk;

    /**
     * 分片上传id
     */
    private String uploadId;

    /**
     * 桶名
     */
    private String bucketName;

    /**
     * 路径
     */
    private String path;

    /**
     * 块大小
     */
    private long partSize;

    /**
     * 链接
     */
    private String storagePath;

    /**
     * 唯一 key，由 uploadId 和块序号组成
     */
    private String key;

    /**
     * 视频上传结果
     */
    private UploadVideoResult videoResult;

    /**
     * 记录信息
     */
    private OssUploadSourceRecordKafka recordKafka;

    public StorageSequelChunkDTO(String storagePath, int chunk, String uploadId, long size) {
        this.storagePath = storagePath;
        this.chunk = chunk;
        this.uploadId = uploadId;
        this.partSize = size;
        // For uploadId "abc" and chunk 3, the key becomes "abc-3".
        this.key = uploadId + "-" + chunk;
    }

    public StorageSequelChunkDTO(String bucketName, String path, String uploadId) {
        this.bucketName = bucketName;
        this.path = path;
        this.uploadId = uploadId;
    }
}
