package com.teldatro.dc.storage.broker.model.constant;

/**
 * @description: 存储类型常量
 **/
public interface StorageTypeConstant {

    /**
     * 阿里云
     */
    int aliyun = 1;

    /**
     * 腾讯云
     */
    int tencent = 2;

    /**
     * 天翼云
     */
    int ctyun = 3;

    /**
     * Minio
     */
    int minio = 4;

    /**
     * Amazon S3
     */
    int aws = 5;

    /**
     * 华为云
     */
    int huawei = 6;

    /**
     * Azure blob 存储
     */
    int azure = 7;

    /**
     * 七牛云
     */
    int qiniu = 8;
}
