/*
 * Spring component that accepts upload parameters, checks their storage type and business code
 * against shared metadata, and queues them in a RecordAccumulator, returning one Future per file.
 * A Sender built on the same accumulator, connection states and Aliyun client runs on a thread
 * started in the constructor, so no separate start call is needed. The interceptor chain's process
 * runs before queuing; its ackResponse runs through a callback attached to each queued record.
 * Batch sends also store their futures under an upload id for getProgress.
 */
package com.teldatro.dc.processor.producer;

import com.teldatro.dc.processor.accumulator.RecordAccumulator;
import com.teldatro.dc.processor.client.callback.Callback;
import com.teldatro.dc.processor.entity.StorageTypeConnectionState;
import com.teldatro.dc.processor.interceptor.ProducerInterceptorManage;
import com.teldatro.dc.processor.interceptor.impl.ProducerDeviceInterceptor;
import com.teldatro.dc.processor.sender.Sender;
import com.teldatro.dc.processor.thread.UploadThread;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheTool;
import com.teldatro.dc.storage.broker.client.upload.AliyunUploadClient;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.CommonUtil;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeBusinessStatusEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.singleton.entity.StorageOssMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 文件上传创造者
 *
 * 1.具体发送能力由 RecordAccumulator 提供
 * 2.向外提供send接口，发送发送至RecordAccumulator
 * 3.具体上传逻辑将由Sender层进行处理
 *
 */
@Component
public class UploadProducer implements Producer{

    private static final Logger log = LoggerFactory.getLogger(UploadProducer.class);

    public static final String PRODUCER_THREAD_NAME = "upload-producer-thread";
    
    private final RecordAccumulator recordAccumulator;
    private final Thread sendThread;
    private final Sender sender;
    
    private ProducerInterceptorManage interceptorManage;
    private StorageOssMetaData metaData;

    private final StorageTypeConnectionState connectionStates;
    
    private AliyunUploadClient aliyunUploadClient;

    public UploadProducer(CaffeineCacheTool cacheTool,AliyunUploadClient aliyunUploadClient) {
        this.recordAccumulator = new RecordAccumulator(cacheTool);
        this.interceptorManage = new ProducerInterceptorManage();
        this.interceptorManage.register(new ProducerDeviceInterceptor());
        this.metaData = StorageOssMetaData.getInstance();
        connectionStates = new StorageTypeConnectionState();
        // The accumulator and connection states are shared with Sender; this is how records
        // appended by doSend reach the upload side.
        sender = new Sender(this.recordAccumulator,connectionStates,aliyunUploadClient);
        this.sendThread = new UploadThread(PRODUCER_THREAD_NAME,sender,true);
        this.sendThread.start();
    }

    @Override
    public Future<UploadUrlResult> send(StorageUploadParamsDTO storageUploadParams) {
        // Interceptors run before the storage type and business code are checked, so they can
        // change both, and they run outside the try block, so their own exceptions are not
        // wrapped.
        storageUploadParams = interceptorManage.process(storageUploadParams);
        try{
            return doSend(storageUploadParams);
        }catch (Exception e){
            // Any failure in doSend, including the status check's StorageSyncException, is logged
            // with the storage path and rethrown as a new StorageSyncException carrying only the
            // message, so the original stack trace is dropped.
            log.error("{}发送发生异常：{}",storageUploadParams.getFileStoragePath(),e.getMessage());
            throw new StorageSyncException(e.getMessage());
        }
    }
    
    @Override
    public List<Future<UploadUrlResult>> send(List<StorageUploadParamsDTO> storageUploadParams) {
        // Delegates with a null upload id; the futures are still passed to putProgress under that
        // null id.
        return send(storageUploadParams, null);
    }
    
    @Override
    public List<Future<UploadUrlResult>> send(List<StorageUploadParamsDTO> storageUploadParams, String uploadId) {
        List<Future<UploadUrlResult>> result = new ArrayList<>();
        for (StorageUploadParamsDTO storageUploadParamsDTO : storageUploadParams) {
            // Each file's key is overwritten with the CommonUtil.md5 value of its storage path
            // followed by the current milliseconds; for example, hash abc at time 1700 gives
            // abc1700, so two files with the same path in the same millisecond share a key.
            storageUploadParamsDTO.setKey(CommonUtil.md5(storageUploadParamsDTO.getFileStoragePath())+ TimeThread.currentTimeMillis());
            // If one file throws, the loop stops: later files are not sent and putProgress is
            // skipped.
            Future<UploadUrlResult> resultFuture = send(storageUploadParamsDTO);
            result.add(resultFuture);
        }
        // Futures are stored only after all files are queued, in the same order as the returned
        // list.
        recordAccumulator.putProgress(uploadId,result);
        return result;
    }

    @Override
    public List<UploadUrlResult> getProgress(String uploadId) {
        return recordAccumulator.getProgress(uploadId);
    }


    /**
     * 处理业务具体上传
     * 1.进行对上传参数逻辑校验
     * 2.检查存储方式是否有对应的上传类型，若有则进行后续处理
     * 3.准备上传插入上传缓存队列
     * @param storageUploadParams 上传参数
     * @return 上传结果
     */
    private Future<UploadUrlResult> doSend(StorageUploadParamsDTO storageUploadParams){

        StorageBucketDTO storageBucket = new StorageBucketDTO();
        StorageOssBusiness storageOssBusiness = waitMetaData(storageUploadParams.getStorageType(), storageUploadParams.getBusinessCode());

        // Either invalid status throws before anything is queued, so a rejected file never reaches
        // the accumulator.
        if (StorageTypeBusinessStatusEnum.BUSINESS_INVALID.equals(storageOssBusiness.getStorageTypeBusinessStatus()) || StorageTypeBusinessStatusEnum.STORAGE_LINK_INVALID.equals(storageOssBusiness.getStorageTypeBusinessStatus())){
            throw new StorageSyncException(storageOssBusiness.storageTypeBusinessStatus.getMessage());
        }

        storageBucket.setStorageType(storageUploadParams.getStorageType());
        storageBucket.setBucketName(storageUploadParams.getModuleName());
        
        // The callback captures the parameters as returned by the interceptors, so ackResponse
        // sees the same object.
        Callback callback = new InterceptorCallback(interceptorManage, storageUploadParams);
        RecordAccumulator.RecordAppendResult recordAppendResult = recordAccumulator.append(storageBucket,storageUploadParams,callback);
        return recordAppendResult.futureRecordResult;

    }

    /**
     * 准备元数据
     * 检查存储方式是否支持，以及存储方式下的业务编码是否有效
     * @param storageType 文件存储方式
     * @param businessCode 业务编码
     * @return 返回加载后的数据
     */
    private StorageOssBusiness waitMetaData(int storageType, String businessCode){
        // Checks run in order: the type must be supported, must have a business-code set, and the
        // code must be in that set. For example, a supported type with codes {a, b} and code c
        // gives BUSINESS_INVALID, while a supported type missing from the code map gives
        // STORAGE_LINK_INVALID.
        Set<Integer> validStorageType = metaData.getSupportStorageType();
        if (!validStorageType.contains(storageType)){
            return new StorageOssBusiness(StorageTypeBusinessStatusEnum.STORAGE_LINK_INVALID);
        }
        Map<Integer, Set<String>> storageBusinessCodeMap = metaData.getStorageBusinessCodeMap();
        if (storageBusinessCodeMap.containsKey(storageType)){
            Set<String> businessCodeSet = storageBusinessCodeMap.get(storageType);
            if (!businessCodeSet.contains(businessCode)){
                return new StorageOssBusiness(StorageTypeBusinessStatusEnum.BUSINESS_INVALID);
            }
            return new StorageOssBusiness(StorageTypeBusinessStatusEnum.BUSINESS_STORAGE_VALID);
        }
        return new StorageOssBusiness(StorageTypeBusinessStatusEnum.STORAGE_LINK_INVALID);
    }

    private static class StorageOssBusiness{

        private final StorageTypeBusinessStatusEnum storageTypeBusinessStatus;

        public StorageOssBusiness(StorageTypeBusinessStatusEnum storageTypeBusinessStatus) {
            this.storageTypeBusinessStatus = storageTypeBusinessStatus;
        }

        public StorageTypeBusinessStatusEnum getStorageTypeBusinessStatus() {
            return storageTypeBusinessStatus;
        }
    }
    
    /**
     * Passes a record's completion to the interceptor chain, forwarding the exception and result
     * unchanged with the parameters captured at send time.
     */
    private static class InterceptorCallback implements Callback {
        
        private final ProducerInterceptorManage manage;
        
        private final StorageUploadParamsDTO storageUploadParams;
        
        public InterceptorCallback(ProducerInterceptorManage manage, StorageUploadParamsDTO storageUploadParams) {
            this.manage = manage;
            this.storageUploadParams = storageUploadParams;
        }
        
        @Override
        public void complete(Exception exception, UploadUrlResult uploadResult) {
            this.manage.ackResponse(uploadResult, exception, storageUploadParams);
        }
    }
}
