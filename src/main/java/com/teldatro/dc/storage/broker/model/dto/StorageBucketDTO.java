/*
 * Pairs a storage type code with a bucket name, and the no-argument constructor leaves the type at
 * 0, which matches no StorageTypeConstant value.
 */
package com.teldatro.dc.storage.broker.model.dto;

import lombok.Data;

/**
 * @description: 桶的名称等信息
 **/
@Data
public class StorageBucketDTO {

    /**
     * 存储类型 1-阿里云，2-腾讯云，3-天翼云
     */
    private int storageType;

    /**
     * 桶名称
     */
    private String bucketName;

    public StorageBucketDTO(int storageType, String bucketName) {
        this.bucketName = bucketName;
        this.storageType = storageType;
    }

    public StorageBucketDTO() {
    }
}
