/*
 * Stores and queries upload and transfer bookkeeping in MySQL through the client at the inherited
 * index num. Each data method first gets a SqlStorageFactory, and for writes an IBatchProcessDao,
 * from that same client. When either is missing, writes return 0 and reads return null. Uniqueness
 * records and chunked-upload (sequel) task rows are submitted through the asynchronous path and
 * return whatever that call reports. Transfer task and record writes run synchronously and report
 * 1 on success or 0 on any exception. Clients are started and registered by doUpdateConfig, which
 * must have succeeded for the slot num points to before these methods can reach a database.
 */
package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.exchange.channel.AbstractChannel;
import com.teldatro.dc.service.exchange.channel.entity.DataSourceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.file.FileUtils;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.sql.MysqlClient;
import com.teldatro.dc.storage.broker.sql.dao.FileSequelPaceTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferOperationTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferRecordDao;
import com.teldatro.dc.storage.broker.sql.dao.FileUniqueDetectionDao;
import com.teldatro.dc.storage.broker.sql.dao.IBatchProcessDao;
import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.sql.factory.SqlStorageFactory;
import com.teldatro.dc.storage.broker.sql.query.FileSequelTaskQuery;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.query.FileUniqueDetectQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements SqlChannel on top of AbstractChannel's slot selection, with one started MysqlClient
 * per slot.
 */
public class MysqlChannel extends AbstractChannel implements SqlChannel {
    private static final Logger log = LoggerFactory.getLogger(MysqlChannel.class);

    /**
     * Started clients by config slot; the initial capacity of 4 matches the 0 to 3 range that num
     * is checked against before it indexes this list.
     */
    private List<MysqlClient> clientList;

    /**
     * Supplies a DataSourceDcConfig for this channel name to the superclass; doUpdateConfig
     * accepts only configs of that type.
     */
    public MysqlChannel(String layerName, String serviceName, String blockName, String channelName) {
        super(layerName, serviceName, blockName, channelName, new DataSourceDcConfig(channelName));
        clientList = new ArrayList<>(4);
    }

    /**
     * Looks up the uniqueness record with a selectOne on a query built from uniqueKey; returns
     * null when no client is selected.
     */
    @Override
    public FileUniqueDetection getFileResult(String uniqueKey) {
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return null;
        }
        FileUniqueDetectionDao fileUniqueDetectionDao = sqlStorageFactory.getFileUniqueDetectionDao();
        FileUniqueDetectQuery query = new FileUniqueDetectQuery(uniqueKey);
        return fileUniqueDetectionDao.selectOne(query);
    }

    /**
     * Resolves the factory from the client at index num. Any num below 0 or above 3 yields null,
     * and every caller in this class treats that null as storage being unavailable.
     */
    @Override
    public SqlStorageFactory getSqlStorageFactory() {
        if (num >= 0 && num < 4) {
            MysqlClient mysqlClient = clientList.get(num);
            return mysqlClient.getSqlStorageFactory();
        }
        return null;
    }

    /**
     * Uses the same slot rule as getSqlStorageFactory, so the batch DAO and the factory's DAOs are
     * taken from one client.
     */
    public IBatchProcessDao getBatchProcessDao() {
        if (num >= 0 && num < 4) {
            MysqlClient mysqlClient = clientList.get(num);
            return mysqlClient.getBatchProcessDao();
        }
        return null;
    }

    @Override
    public int insertFileUnique(String ossUrl, String path, String key, String region, String fileName, String businessCode, long fileSize, String bucketName, String storageType) {
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        FileUniqueDetectionDao fileUniqueDetectionDao = sqlStorageFactory.getFileUniqueDetectionDao();
        // insert yields an InsertRequest that is then submitted through the batch DAO's
        // asynchronous path. If the batch DAO is missing, the request is dropped and 0 is
        // returned.
        InsertRequest request = fileUniqueDetectionDao.insert(FileUniqueDetection.fromUploadExchangeResult(ossUrl, path, fileName, businessCode, fileSize, bucketName, storageType, key, region));
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        return batchProcessDao.asynchronous(request);
    }

    @Override
    public int insertSequelTask(StorageUploadParams params, String uploadId, String region, int code) {
        // Nothing is written without an uploadId, because updateSequelTask can only match rows by
        // uploadId.
        if (StringUtils.isEmpty(uploadId)) {
            return 0;
        }
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        String uniqueKey = params.getUniqueKey();
        // When the caller gives no unique key, one is derived by FileUtils.getSequelKey from
        // business code, storage type, file name, region, file size and chunk size; getSequelTask
        // later searches by this key.
        if (StringUtils.isEmpty(params.getUniqueKey())) {
            uniqueKey = FileUtils.getSequelKey(params.getBusinessCode(), params.getStorageType(), params.getFileName(), region, params.getFileSize(), params.getChunkSize());
        }
        FileSequelPaceTaskDao fileSequelPaceTaskDao = sqlStorageFactory.getFileSequelPaceTaskDao();
        FileSequelPaceTask fileSequelPaceTask = new FileSequelPaceTask();
        fileSequelPaceTask.setUploadId(uploadId);
        fileSequelPaceTask.setUniqueKey(uniqueKey);
        fileSequelPaceTask.setRegion(region);
        fileSequelPaceTask.setFilePath(params.getPath());
        // The bucket name is stored in the moduleName field.
        fileSequelPaceTask.setModuleName(params.getBucketName());
        fileSequelPaceTask.setBusinessCode(params.getBusinessCode());
        fileSequelPaceTask.setStorageType(params.getStorageType());
        // code becomes the initial upload state; updateSequelTask later overwrites it for the same
        // uploadId.
        fileSequelPaceTask.setUploadState(code);

        fileSequelPaceTaskDao.insert(fileSequelPaceTask);
        InsertRequest request = fileSequelPaceTaskDao.insert(fileSequelPaceTask);
        return batchProcessDao.asynchronous(request);
    }

    @Override
    public int updateSequelTask(String uploadId, String region, int code) {
        // Same reason as in insertSequelTask: the update is matched by uploadId, so an empty one
        // returns 0 before any storage lookup.
        if (StringUtils.isEmpty(uploadId)) {
            return 0;
        }
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        FileSequelPaceTaskDao fileSequelPaceTaskDao = sqlStorageFactory.getFileSequelPaceTaskDao();
        // Only uploadState is set on this fresh entity, and the query built from uploadId selects
        // the rows to update.
        FileSequelPaceTask fileSequelPaceTask = new FileSequelPaceTask();
        FileSequelTaskQuery query = new FileSequelTaskQuery(uploadId);
        fileSequelPaceTask.setUploadState(code);
        UpdateRequest request = fileSequelPaceTaskDao.update(fileSequelPaceTask, query);
        return batchProcessDao.asynchronous(request);
    }

    @Override
    public FileSequelPaceTask getSequelTask(String uniqueKey, Integer uploadState) {
        if (StringUtils.isEmpty(uniqueKey)) {
            return null;
        }
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return null;
        }
        FileSequelPaceTaskDao fileSequelPaceTaskDao = sqlStorageFactory.getFileSequelPaceTaskDao();
        // Matches rows by unique key together with the requested upload state.
        List<FileSequelPaceTask> taskList = fileSequelPaceTaskDao.selectList(new FileSequelTaskQuery(uniqueKey, uploadState));
        if (taskList.isEmpty()) {
            return null;
        }
        if (taskList.size() == 1) {
            return taskList.get(0);
        }
        // Several matches are ordered by updateTime, newest first, so the most recently updated
        // task is returned; for example, rows updated at T1 and later at T2 give the T2 row.
        taskList = taskList.stream().sorted((o1, o2) -> o2.getUpdateTime().compareTo(o1.getUpdateTime())).collect(Collectors.toList());
        return taskList.get(0);
    }

    @Override
    public int insertFileTransferOperationTask(StorageTransferParams uploadParam) {
        // Without child task params there is no operation to record, so 0 is returned before any
        // storage lookup.
        if (uploadParam.getChildTaskParams() == null) {
            return 0;
        }
        FileTransferOperationTask task = new FileTransferOperationTask();
        task.setTaskId(uploadParam.getJobId());
        // The whole child-task parameter object is serialized to JSON into jobParams; the job type
        // and order are read from the same object.
        task.setJobParams(JsonObject.toString(uploadParam.getChildTaskParams()));
        // New operation tasks start in the Producer state.
        task.setJobState(TransStateEnum.Producer.getState());
        task.setJobType(uploadParam.getChildTaskParams().getOperationType());
        task.setJobOrder(uploadParam.getChildTaskParams().getOrder());

        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        FileTransferOperationTaskDao fileTransferOperationTaskDao = sqlStorageFactory.getFileTransferOperationTaskDao();
        InsertRequest request = fileTransferOperationTaskDao.insert(task);
        // Synchronous execution turns the return value into a success flag: 1 when the write
        // completes, 0 when it throws.
        try {
            batchProcessDao.synchronous(request);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int insertFileTransferRecord(StorageTransferParams uploadParam, TransMpsExchangeResult result) {
        FileTransferRecord fileTransferRecord = new FileTransferRecord();
        fileTransferRecord.setTaskId(uploadParam.getJobId());
        // The record's state is the state of the TransStateEnum entry that matches the result's
        // transState code.
        fileTransferRecord.setTaskState(TransStateEnum.getStateByCode(result.getTransState()).getState());
        fileTransferRecord.setStorageType(uploadParam.getStorageType());
        fileTransferRecord.setFileUrl(uploadParam.getFileUrl());
        fileTransferRecord.setFilePath(uploadParam.getPath());
        fileTransferRecord.setModuleName(uploadParam.getBucketName());
        fileTransferRecord.setOutputPath(uploadParam.getOutputPath());
        fileTransferRecord.setTransferFileUrl(result.getOssUrl());
        fileTransferRecord.setTranscoding(uploadParam.getTranscoding());
        fileTransferRecord.setCallback(uploadParam.getCallback());
        // A new record starts with progress 0.
        fileTransferRecord.setProgress(0L);
        // taskWay is 1 when the result's transState equals the Producer code and 0 for any other
        // state.
        if (TransStateEnum.Producer.getCode().equals(result.getTransState())) {
            fileTransferRecord.setTaskWay(1);
        } else {
            fileTransferRecord.setTaskWay(0);
        }
        // jobNum counts the requested operation types and is 0 when the list is null; for example,
        // three operation types give 3.
        fileTransferRecord.setJobNum(uploadParam.getOperationTypes() == null ? 0 : uploadParam.getOperationTypes().size());

        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        FileTransferRecordDao fileTransferRecordDao = sqlStorageFactory.getFileTransferRecordDao();
        InsertRequest request = fileTransferRecordDao.insert(fileTransferRecord);
        try {
            batchProcessDao.synchronous(request);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int updateFileTransferOperationTask(String jobId, String operationType, Integer order, String taskId, String transState, String result) {
        // With both identifiers empty there is nothing to match, so 0 is returned before any query
        // is built.
        if (StringUtils.isEmpty(jobId) && StringUtils.isEmpty(taskId)) {
            return 0;
        }
        FileTransferTaskQuery query = null;
        // A precise match by taskId, operationType and order is used only when all three are
        // present. Otherwise every task under the jobId is matched, or under the taskId if no
        // jobId was given.
        if (StringUtils.isNotEmpty(taskId) && StringUtils.isNotEmpty(operationType) && order != null) {
            query = new FileTransferTaskQuery(taskId, operationType, order);
        } else if (StringUtils.isEmpty(jobId)) {
            query = new FileTransferTaskQuery(taskId);
        } else {
            query = new FileTransferTaskQuery(null, jobId);
        }
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        FileTransferOperationTaskDao fileTransferOperationTaskDao = sqlStorageFactory.getFileTransferOperationTaskDao();
        // Fields are set only when a value was supplied. A transState code that TransStateEnum
        // does not recognize leaves jobState unset.
        FileTransferOperationTask task = new FileTransferOperationTask();
        if (StringUtils.isNotEmpty(jobId)) {
            task.setJobId(jobId);
        }
        if (StringUtils.isNotEmpty(transState)) {
            TransStateEnum transStateEnum = TransStateEnum.getStateByCode(transState);
            if (transStateEnum != null) {
                task.setJobState(transStateEnum.getState());
            }
        }
        if (StringUtils.isNotEmpty(result)) {
            task.setJobResult(result);
        }
        UpdateRequest request = fileTransferOperationTaskDao.update(task, query);
        try {
            batchProcessDao.synchronous(request);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public FileTransferOperationTask getFileTransferOperationTask(String jobId) {
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return null;
        }
        FileTransferOperationTaskDao fileTransferOperationTaskDao = sqlStorageFactory.getFileTransferOperationTaskDao();
        if (fileTransferOperationTaskDao == null) {
            return null;
        }
        // Selects by jobId and returns the first row, or null when nothing matches or no DAO is
        // available.
        FileTransferTaskQuery query = new FileTransferTaskQuery(null, jobId);
        List<FileTransferOperationTask> taskList = fileTransferOperationTaskDao.selectList(query);
        if (taskList != null && !taskList.isEmpty()) {
            return taskList.get(0);
        }
        return null;
    }

    @Override
    public FileTransferRecord getFileTransferRecord(String taskId) {
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return null;
        }
        FileTransferRecordDao fileTransferRecordDao = sqlStorageFactory.getFileTransferRecordDao();
        if (fileTransferRecordDao == null) {
            return null;
        }
        // Selects with the single-argument taskId query and returns the first row, or null.
        FileTransferTaskQuery query = new FileTransferTaskQuery(taskId);
        List<FileTransferRecord> taskList = fileTransferRecordDao.selectList(query);
        if (taskList != null && !taskList.isEmpty()) {
            return taskList.get(0);
        }
        return null;
    }

    @Override
    public int updateFileTransferRecord(String taskId, String transState) {
        if (StringUtils.isEmpty(taskId)) {
            return 0;
        }
        SqlStorageFactory sqlStorageFactory = getSqlStorageFactory();
        if (sqlStorageFactory == null) {
            return 0;
        }
        IBatchProcessDao batchProcessDao = getBatchProcessDao();
        if (batchProcessDao == null) {
            return 0;
        }
        FileTransferTaskQuery query = new FileTransferTaskQuery(taskId);
        FileTransferRecordDao fileTransferRecordDao = sqlStorageFactory.getFileTransferRecordDao();
        FileTransferRecord task = new FileTransferRecord();
        // The state changes only for a recognized transState code; otherwise the update request
        // carries an entity with no state set.
        if (StringUtils.isNotEmpty(transState)) {
            TransStateEnum transStateEnum = TransStateEnum.getStateByCode(transState);
            if (transStateEnum != null) {
                task.setTaskState(transStateEnum.getState());
            }
        }
        UpdateRequest request = fileTransferRecordDao.update(task, query);

        try {
            batchProcessDao.synchronous(request);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * Builds and starts a MysqlClient for the config at slot pos. Returns true only when the
     * client starts and is stored. Returns false for a null config, for a config that is not a
     * DataSourceDcConfig, or for a client that fails to start.
     */
    @Override
    protected boolean doUpdateConfig(ServiceDcConfig dcConfig, int pos) {
        if (dcConfig == null) {
            log.info("当前数据库配置为空");
            return false;
        }
        if (dcConfig instanceof DataSourceDcConfig) {
            DataSourceDcConfig dataSourceDcConfig = (DataSourceDcConfig) dcConfig;
            MysqlClient client = new MysqlClient(
                    dataSourceDcConfig.getDriverClassName(), dataSourceDcConfig.getUrl(), dataSourceDcConfig.getUsername(), dataSourceDcConfig.getPassword()
            );
            // Tables are registered and the client is stored only after a successful start, so a
            // client that fails to start never lands in clientList.
            boolean result = client.start();
            if (result) {
                try {
                    // Registers each table name with its entity class and a fresh Builder. A
                    // reflection failure is rethrown unchecked, so the update aborts instead of
                    // storing a client with missing tables.
                    client.activeSql("file_sequel_pace_task", FileSequelPaceTask.class, FileSequelPaceTask.Builder.class.newInstance());
                    client.activeSql("file_unique_detection", FileUniqueDetection.class, FileUniqueDetection.Builder.class.newInstance());
                    client.activeSql("file_transfer_operation_task", FileTransferOperationTask.class, FileTransferOperationTask.Builder.class.newInstance());
                    client.activeSql("file_transfer_record", FileTransferRecord.class, FileTransferRecord.Builder.class.newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // List insertion at pos shifts any client already at or after that index up by one
                // place.
                clientList.add(pos, client);
                log.info("数据库连接成功");
                return true;
            }
            log.info("当前数据库配置没有启用");
        }
        return false;
    }
}
