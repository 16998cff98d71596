package com.teldatro.dc.dto;

import lombok.Data;

/**
 * @ClassName: UrlStorageDTO
 */
@Data
public class UrlStorageDTO {
    //源s3 Bucket name
    private String fromBucketName;
    //目标s3 Bucket name
    private String toBucketName;
    //企业门户名
    private String enterprisePath;
    //业务编号
    private String businessCode;
    //文件保存相对路径
    private String filePath;
    //源url文件地址
    private String fromFilePath;
    //文件名称
    private String fileName;
    //目标存储类型
    private String toStorageType;
    //原存储类型
    private String fromStorageType;
    //日期
    private String date;
    //原url链接
    private String fromUrl;
}
