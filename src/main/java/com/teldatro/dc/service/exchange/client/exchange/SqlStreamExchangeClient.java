/*
 * Keeps MySQL bookkeeping around another exchange client's upload, chunked ("sequel") upload and
 * transfer operations, through the before/after hook overrides of AbstractExchangeClient.
 * Before-hooks look up stored rows and return a result built from them, or null when there is
 * nothing to reuse. After-hooks write or update rows and hand back the result they were given
 * unchanged. All database access goes through the single channel field. A failed write (a row
 * count of zero) is only logged and never turns into an error for the caller.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.service.exchange.channel.upper.MysqlChannel;
import com.teldatro.dc.storage.broker.entity.TransferChildTaskParams;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.model.enums.SequelUploadStateEnum;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.StateExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.result.UploadExchangeResult;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlStreamExchangeClient extends AbstractExchangeClient {
    
    private static final Logger log = LoggerFactory.getLogger(SqlStreamExchangeClient.class);
    
    /**
     * One channel per client instance, shared by every hook; each insert or update it makes is
     * tagged with the region taken from its global config.
     */
    private MysqlChannel channel = new MysqlChannel(BlockServiceEnum.DATASOURCE_MYSQL.getLayer().getCode(), BlockServiceEnum.DATASOURCE_MYSQL.getServiceCode(), BlockServiceEnum.DATASOURCE_MYSQL.getBlockCode(), BlockServiceEnum.DATASOURCE_MYSQL.getBlockCode());
    
    public SqlStreamExchangeClient(ExchangeClient exchangeClient) {
        super(exchangeClient, "mysql process");
    }
    
    @Override
    public ExchangeResult doAfterUploadProcess(ExchangeResult result, UploadParams params) {
        UploadExchangeResult exchangeResult = (UploadExchangeResult) result;
        StorageUploadParams uploadParams = (StorageUploadParams) params;
        saveFileRecord(exchangeResult.getOssUrl(), exchangeResult.getPath(), uploadParams.getUniqueKey(), uploadParams.getFileSize(), uploadParams.getFileName(), uploadParams.getBusinessCode(), uploadParams.getBucketName(), uploadParams.getStorageType());
        return result;
    }
    
    @Override
    public ExchangeResult doAfterInitSequelProcess(ExchangeResult exchangeResult, UploadParams params) {
        ChunkExchangeResult result = (ChunkExchangeResult) exchangeResult;
        if (StringUtils.isNotEmpty(result.getUploadId())) {
            StorageUploadParams uploadParams = (StorageUploadParams) params;
            int taskNum = channel.insertSequelTask(uploadParams, result.getUploadId(), channel.getGlobalConfig().getRegion(), SequelUploadStateEnum.UPLOADING_SEQUEL.getCode());
            if (taskNum > 0) {
                log.info("{}:初始化分片上传,更新分片记录{}上传成功", name, result.getUploadId());
            } else {
                log.error("{}:初始化分片上传,更新分片记录{}上传失败", name, result.getUploadId());
            }
        }
        return exchangeResult;
    }
    
    @Override
    public ExchangeResult abortSequelUpload(UploadParams uploadParams, StopWatch stopWatch) {
        ExchangeResult result = super.abortSequelUpload(uploadParams, stopWatch);
        StorageSequelParams sequelParams = (StorageSequelParams) uploadParams;
        StateExchangeResult stateExchangeResult = (StateExchangeResult) result;
        if (stateExchangeResult.getState() == StateEnum.SUCCESS.getCode()) {
            int taskNum = channel.updateSequelTask(sequelParams.getUploadId(), channel.getGlobalConfig().getRegion(), SequelUploadStateEnum.ABORT_SEQUEL.getCode());
            if (taskNum > 0) {
                log.info("{}:分片上传,去除分片记录{}上传成功", name, sequelParams.getUploadId());
            } else {
                log.error("{}:分片上传,去除分片记录{}上传失败", name, sequelParams.getUploadId());
            }
        }
        return result;
    }
    
    @Override
    public ExchangeResult doAfterCompleteSequelProcess(ExchangeResult exchangeResult, UploadParams params) {
        ChunkExchangeResult result = (ChunkExchangeResult) exchangeResult;
        if (StringUtils.isNotEmpty(result.getUploadId())) {
            StorageSequelParams uploadParams = (StorageSequelParams) params;
            int taskNum = channel.updateSequelTask(result.getUploadId(), channel.getGlobalConfig().getRegion(), SequelUploadStateEnum.FINISH_SEQUEL.getCode());
            saveFileRecord(result.getOssUrl(), result.getPath(), uploadParams.getUniqueKey(), uploadParams.getFileSize(), uploadParams.getFileName(), uploadParams.getBusinessCode(),uploadParams.getBucketName(), uploadParams.getStorageType());
            if (taskNum > 0) {
                log.info("{}:分片上传,更新分片记录{}上传成功", name, uploadParams.getUploadId());
            } else {
                log.error("{}:分片上传,更新分片记录{}上传失败", name, uploadParams.getUploadId());
            }
        }
        return exchangeResult;
    }
    
    /**
     * Saving is skipped silently unless the unique key, URL and path are all non-empty. For
     * example, a completed chunk upload with an empty path stores no dedup row.
     */
    private void saveFileRecord(String ossUrl, String path, String uniqueKey, long fileSize,  String fileName, String businessCode, String bucketName, String storageType){
        if (StringUtils.isNotEmpty(uniqueKey) && StringUtils.isNotEmpty(ossUrl) && StringUtils.isNotEmpty(path)) {
            int num = channel.insertFileUnique(ossUrl, path,  uniqueKey, channel.getGlobalConfig().getRegion(), fileName, businessCode, fileSize, bucketName, storageType);
            if (num > 0) {
                log.info("{}:文件{},记录文件唯一标识成功", name, uniqueKey);
            } else {
                log.error("{}:文件{},记录文件唯一标识失败", name, uniqueKey);
            }
        }
    }
    
    @Override
    public ExchangeResult doBeforeUploadProcess(UploadParams uploadParams) {
        return bigFileRecord(uploadParams);
    }
    
    @Override
    public ExchangeResult doBeforeInitSequelProcess(UploadParams uploadParams) {
        ExchangeResult exchangeResult  = bigFileRecord(uploadParams);
        if(exchangeResult != null) {
            UploadExchangeResult result = (UploadExchangeResult) exchangeResult;
            return new ChunkExchangeResult(result.getOssUrl(),result.getAccessUrl(),result.getAccessIntranetUrl(),result.getStorageType(), result.getPath(),result.getBucketName(),null, null);
        }
        return null;
    }
    
    /**
     * Only StorageUploadParams with a non-empty unique key are looked up; every other params type
     * returns null without touching the database. On a hit, the result is built from the stored
     * URL, storage type, module name and path.
     */
    private ExchangeResult bigFileRecord(UploadParams uploadParams){
        if(uploadParams instanceof StorageUploadParams) {
            StorageUploadParams storageUploadParams = (StorageUploadParams) uploadParams;
            if (StringUtils.isNotEmpty(storageUploadParams.getUniqueKey())) {
                FileUniqueDetection detection = channel.getFileResult(storageUploadParams.getUniqueKey());
                if (detection != null) {
                    return new UploadExchangeResult(detection.getFileUrl(), detection.getStorageType(), detection.getModuleName(), detection.getFilePath());
                }
            }
        }
        return null;
    }
    
    @Override
    public ExchangeResult doBeforeGetTransferState(UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        if (uploadParam.getChildTaskParams() != null) {
            return null;
        }
        FileTransferRecord fileTransferRecord = channel.getFileTransferRecord(uploadParam.getJobId());
        if (fileTransferRecord != null && StringUtils.isNotEmpty(fileTransferRecord.getStorageType())) {
            uploadParam.setStorageType(fileTransferRecord.getStorageType());
            if (fileTransferRecord.getTaskWay() == 1) {
                return new TransMpsExchangeResult(fileTransferRecord.getStorageType(), uploadParam.getJobId(), TransStateEnum.getCodeByState(fileTransferRecord.getTaskState()), fileTransferRecord.getProgress());
            }
        }
        return null;
    }
    
    @Override
    public ExchangeResult doAfterGetTransferState(ExchangeResult result, UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        TransMpsExchangeResult transMpsExchangeResult = (TransMpsExchangeResult) result;
        // A child task whose state is not yet finished fails this test and falls to the else-if.
        // That branch also requires a finished state, so nothing is written.
        if (uploadParam.getChildTaskParams() != null && TransStateEnum.isFinish(transMpsExchangeResult.getTransState())) {
            TransferChildTaskParams childTaskParams = uploadParam.getChildTaskParams();
            FileTransferOperationTask operationTask = channel.getFileTransferOperationTask(uploadParam.getJobId());
            if (operationTask != null) {
                // The three nulls leave operation type, order and parent job unset in this update;
                // only the state and the JSON snapshot are passed.
                channel.updateFileTransferOperationTask(uploadParam.getJobId(), null, null, null, transMpsExchangeResult.getTransState(), JsonObject.toString(transMpsExchangeResult));
                if (childTaskParams.isFinalOperation() || TransStateEnum.isFail(transMpsExchangeResult.getTransState())) {
                    channel.updateFileTransferRecord(operationTask.getTaskId(),transMpsExchangeResult.getTransState());
                }
            }
        } else if (TransStateEnum.isFinish(transMpsExchangeResult.getTransState())){
            channel.updateFileTransferRecord(uploadParam.getJobId(), transMpsExchangeResult.getTransState());
        }
        return result;
    }
    
    @Override
    public ExchangeResult doBeforeTransferTo(UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        if (uploadParam.getChildTaskParams() != null) {
            int num = channel.insertFileTransferOperationTask(uploadParam);
            if(num > 0){
                log.info("{}:文件{},记录子任务转义成功", name, uploadParam.getJobId());
            } else {
                log.error("{}:文件{},记录子任务转义失败", name, uploadParam.getJobId());
            }
        }
        return null;
    }
    
    @Override
    public ExchangeResult doAfterTransferTo(ExchangeResult result, UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        TransMpsExchangeResult transMpsExchangeResult = (TransMpsExchangeResult) result;
        if (uploadParam.getChildTaskParams() != null) {
            int num = channel.updateFileTransferOperationTask(transMpsExchangeResult.getJobId(), uploadParam.getChildTaskParams().getOperationType(), uploadParam.getChildTaskParams().getOrder(), uploadParam.getJobId(), transMpsExchangeResult.getTransState(), null);
            if (num > 0) {
                log.info("{}:文件{},更新提交子任务转义成功", name, uploadParam.getJobId());
            } else {
                log.error("{}:文件{},更新提交子任务转义失败", name, uploadParam.getJobId());
            }
            // A failed child submission also updates the transfer record under the params' job id
            // with the failure state, so the failure shows there without waiting for a state
            // query.
            if (TransStateEnum.isFail(transMpsExchangeResult.getTransState())) {
                num = channel.updateFileTransferRecord(uploadParam.getJobId(), transMpsExchangeResult.getTransState());
                if (num > 0) {
                    log.info("{}:文件{},更新转义失败记录成功", name, uploadParam.getJobId());
                } else {
                    log.error("{}:文件{},更新转义失败记录失败", name, uploadParam.getJobId());
                }
            }
        } else {
            int num = channel.insertFileTransferRecord(uploadParam, transMpsExchangeResult);
            if (num > 0) {
                log.info("{}:文件{},记录转义成功", name, uploadParam.getJobId());
            } else {
                log.error("{}:文件{},记录转义失败", name, uploadParam.getJobId());
            }
        }
        return result;
    }
    
    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        boolean result = false;
        try {
            List<UploadChannelConfig> channelConfigList = UploadChannelConfig.fromUploadConfig(uploadConfig);
            if (channelConfigList.size() == 1) {
                result = channel.updateConfig(channelConfigList.get(0));
            }
            if (!result) {
                return super.updateConfig(uploadConfig);
            }
        } catch (Exception exception)  {
            log.error("{}:updateConfig error, {}", name, StringUtils.exceptionToString(exception));
        }
        return result;
    }
}
