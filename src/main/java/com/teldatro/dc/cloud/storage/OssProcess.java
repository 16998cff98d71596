package com.teldatro.dc.cloud.storage;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.entity.FileMetaData;
import com.teldatro.dc.entity.OcrRecognizeResult;
import com.teldatro.dc.entity.OssUploadResult;

import java.io.File;

/**
 * oss接口
 */
public interface OssProcess {
    /**
     * @Description:统一上传文件
     * @Param file: 文件
     * @param fileName 原始文件的名称
     * @return: OssUploadResult
     **/
    public OssUploadResult upload(String moduleName, File file, String filePath, String fileName, StopWatch stopWatch);

    /**
     * @Description:统一下载文件
     * @return: OssUploadResult
     **/
    public OssUploadResult downLoadFile(String bucketName, String imagePath, String storagePath, StopWatch stopWatch);

    /**
     * @Description:统一检查文件（查看文件是否存在云端）
     * @return: OssUploadResult
     **/
    public OssUploadResult objectExit(String bucketName, String path, StopWatch stopWatch);

    /**
     * 删除单个文件
     *
     * @param bucketName
     * @param path
     * @return
     */
    public OssUploadResult deleteFile(String bucketName, String path, StopWatch stopWatch);

    /**
     * 文件解冻
     *
     * @Param: * @param bucketName
     * @param path
     * @param day
     * @return: {@link OssUploadResult}*/
    public OssUploadResult unfreeze(String bucketName, String path, int day, StopWatch stopWatch);

    /**
     * 获取解冻结果
     *
     * @Param: * @param bucketName
     * @param path
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    public OssUploadResult freezeState(String bucketName, String path, StopWatch stopWatch);

    /**
     * 复制文件
     *
     * @Param: * @param fromBucket
     * @param fromPath
     * @param toBucket
     * @param toPath
     * @param metaData
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    public OssUploadResult copyObject(String fromBucket, String fromPath, String toBucket, String toPath, FileMetaData metaData, StopWatch stopWatch);

    /**
     * 列举
     *
     * @Param: * @param bucket
     * @param path
     * @param size
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    public OssUploadResult listObject(String bucket, String path, String pageSign, Integer size, StopWatch stopWatch);

    /**
     * 获取链接
     *
     * @Param: * @param bucketName
     * @param path
     * @return: {@link String}*/
    String getUrl(String bucketName, String path);

    /**
     * 初始化客户端
     *
     * @Param: * @param endpoint
     * @param accessKey
     * @param secretKey
     * @param bucketName
     * @param region
     * @return: void*/
    void initClient(String endpoint, String accessKey, String secretKey, String bucketName, String region, String domain, String folder, String token);

    /**
     * 获取文件元数据
     *
     * @Param: * @param bucketName
     * @param path
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    OssUploadResult getFileMeta(String bucketName, String path, StopWatch stopWatch);

    /**
     * OCR识别接口
     * @Param: * @param fileUrl 文件链接
     * @param type
     * @return: {@link OcrRecognizeResult}*/
    public OcrRecognizeResult recognizeCredential(String fileUrl, Integer type, StopWatch stopWatch);
}
