/*
 * Paths and keys for file transfer: a temporary upload directory for Windows ("E:/opt") and one
 * for Linux ("/opt"), a download path segment, and seven storage provider keys, from aliyun to
 * azure.
 */
package com.teldatro.dc.constant;

/**
 * DOWNLOAD_PATH starts and ends with a slash, so adding the bucket "teldatro-oss-ai" gives
 * "/download/teldatro-oss-ai".
 */
public class StorageUploadConstant {

    /**
     * windows系统文件上传临时存储路径
     */
    public static final String WINDOWS_TEMP_UPLOAD_PATH = "E:/opt";

    /**
     * Linux系统文件上传临时存储路径
     */
    public static final String LINUX_TEMP_UPLOAD_PATH = "/opt";

    /**
     * window文件下载存储路径 后跟 桶名
     */
    public static final String DOWNLOAD_PATH = "/download/";

    /**
     * 阿里云存储
     */
    public static final String ALIYUN_STORAGE = "aliyun";

    /**
     * 腾讯云存储
     */
    public static final String TENCENT_STORAGE = "tencent";

    /**
     * 天翼云存储
     */
    public static final String CTYUN_STORAGE = "ctyun";

    /**
     * minio存储
     */
    public static final String MINIO_STORAGE = "minio";

    /**
     * aws
     */
    public static final String AWS_STORAGE = "aws";

    /**
     * 华为云
     */
    public static final String HUAWEI_STORAGE = "huawei";

    /**
     * azure
     */
    public static final String AZURE_STORAGE = "azure";

}
