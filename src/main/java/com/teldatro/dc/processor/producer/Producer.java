package com.teldatro.dc.processor.producer;

import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;

import java.util.List;
import java.util.concurrent.Future;

/**
 * 生产者
 *
 */
public interface Producer {
    
    /**
     * 单个文件发送接口
     * @param storageUploadParams 上传参数
     * @return 返回上传结果
     */
    Future<UploadUrlResult> send(StorageUploadParamsDTO storageUploadParams);
    
    /**
     * 批量多个文件同时发送接口
     * @param storageUploadParams 上传参数列表
     * @return 返回上传结果
     */
    List<Future<UploadUrlResult>> send(List<StorageUploadParamsDTO> storageUploadParams);
    
    /**
     * 批量多个文件同时发送接口
     * @param storageUploadParams 上传参数列表
     * @param uploadId 一次上传id
     * @return 返回上传结果
     */
    List<Future<UploadUrlResult>> send(List<StorageUploadParamsDTO> storageUploadParams, String uploadId);

    /**
     * 依据uploadId获取上传结果
     * @param uploadId 一次上传id
     * @return 返回上传结果
     */
    List<UploadUrlResult> getProgress(String uploadId);
}
