/*
 * Lombok data holder describing one storage bucket: its download and intranet addresses, name,
 * protocol, storage type, partition flag and permission.
 */
package com.teldatro.dc.storage.broker.entity;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class MasterBucket {

    /**
     * 下载地址
     */
    private String  accessUrl;
    /**
     * bucketName
     */
    private String bucketName;

    /**
     * 内网地址
     */
    private String accessIntranet;

    /**
     * 调用方式
     * http、https
     */
    private String https;

    /**
     * 存储标识
     */
    private String type;

    /**
     * 分区标识
     */
    private int part;

    /**
     * 权限
     */
    private String power;


}
