/*
 * Integer codes, one per storage provider, kept as constants in an interface so implementers share
 * them.
 */
package com.teldatro.dc.storage.broker.constant;

/**
 * 存储类型常量
 */
public interface StorageTypeConstant {
    int aliyun = 1;
    int tencent = 2;
    int ctyun = 3;
    int minio = 4;
    int aws = 5;
}
