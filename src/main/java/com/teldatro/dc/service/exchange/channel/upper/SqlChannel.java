/*
 * Declares the database operations a channel offers for upload and transfer bookkeeping: file
 * uniqueness records, chunked-upload (sequel) task progress keyed by uploadId and unique key, and
 * transfer operation tasks with their transfer records. In MysqlChannel, the int-returning writes
 * give 0 when storage is missing or a write fails. Lookups there return null when nothing is found
 * or no database client is selected.
 */
package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.exchange.channel.Channel;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.sql.factory.SqlStorageFactory;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;

public interface SqlChannel extends Channel {


    /**
     * Returns the uniqueness record for uniqueKey; MysqlChannel returns null when no database
     * client is selected.
     */
    FileUniqueDetection getFileResult(String uniqueKey);

    /**
     * 获取数据库client
     *
     * @return sqlStorageFactory
     */
    SqlStorageFactory getSqlStorageFactory();

    /**
     * 添加文件存储记录
     */
    int insertFileUnique(String ossUrl, String path, String key, String region, String fileName, String businessCode, long fileSize, String bucketName, String storageType);


    /**
     * 插入文件分片上传记录
     *
     * @param params   文件上传记录
     * @param uploadId uploadId
     * @param region   region
     * @return int
     */
    int insertSequelTask(StorageUploadParams params, String uploadId, String region, int code);


    /**
     * 分片文件上传状态
     *
     * @return int
     */
    int updateSequelTask(String uploadId, String region, int code);

    /**
     * get sequelTask
     */
    FileSequelPaceTask getSequelTask(String uniqueKey, Integer code);


    /**
     * 保存任务数据
     *
     * @param uploadParam uploadParam
     * @return int
     */
    int insertFileTransferOperationTask(StorageTransferParams uploadParam);


    /**
     * 保存任务记录
     *
     * @param uploadParam uploadParam
     * @param result      result
     * @return int
     */
    int insertFileTransferRecord(StorageTransferParams uploadParam, TransMpsExchangeResult result);


    /**
     * 保存任务状态与任务结果
     */
    int updateFileTransferOperationTask(String jobId, String operationType, Integer order, String taskId, String taskState, String result);


    /**
     * 获取子任务
     */
    FileTransferOperationTask getFileTransferOperationTask(String taskId);


    /**
     * 获取任务记录
     */
    FileTransferRecord getFileTransferRecord(String taskId);

    /**
     * 更新任务状态
     */
    int updateFileTransferRecord(String taskId, String code);
}
