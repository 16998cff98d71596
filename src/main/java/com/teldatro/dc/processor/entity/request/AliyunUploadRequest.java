/*
 * Upload request tagged MIN_FILE_UPLOAD_PRODUCER that holds file records grouped by storage
 * bucket, plus the upload client, and hands both to an AliyunUploadSend when a send is created.
 * The nested Builder keeps the same inputs, so the request is built only when build is called.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.entity.FileRecordBuilder;
import com.teldatro.dc.processor.send.AliyunUploadSend;
import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.storage.broker.client.upload.AbstractUploadClient;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 阿里yun上传请求
 *
 */
public class AliyunUploadRequest extends AbstractRequest{
    
    private final Map<StorageBucketDTO, FileRecordBuilder> record;
    /**
     * Maps each bucket to its storage type, filled once in the constructor from the record keys.
     */
    private final Map<StorageBucketDTO,Integer> storageMap;
    private AbstractUploadClient abstractUploadClient;

    public AliyunUploadRequest(final Map<StorageBucketDTO, FileRecordBuilder> record, AbstractUploadClient abstractUploadClient) {
        super(ApiKeys.MIN_FILE_UPLOAD_PRODUCER);
        this.record = record;
        storageMap = new HashMap<>(16);
        // Bucket keys are read only here, so buckets added to the record map after construction do
        // not appear in storageMap.
        for (StorageBucketDTO storageTypeBusiness : this.record.keySet()) {
            if (!storageMap.containsKey(storageTypeBusiness)){
                storageMap.put(storageTypeBusiness,storageTypeBusiness.getStorageType());
            }
        }
        this.abstractUploadClient = abstractUploadClient;
    }

    @Override
    public Send createSend() {
        // Delegates to the executor overload with null, so both overloads build an
        // AliyunUploadSend from the same record map and client.
        return createSend(null);
    }
    
    @Override
    public Send createSend(ThreadPoolExecutor executor) {
        return new AliyunUploadSend(record,executor,abstractUploadClient);
    }
    
    public static class Builder extends AbstractRequest.Builder<AliyunUploadRequest> {
        
        private final Map<StorageBucketDTO, FileRecordBuilder> record;
        private AbstractUploadClient abstractUploadClient;
        public Builder(final Map<StorageBucketDTO, FileRecordBuilder> record, AbstractUploadClient abstractUploadClient) {
            super(ApiKeys.MIN_FILE_UPLOAD_PRODUCER);
            this.record = record;
            this.abstractUploadClient = abstractUploadClient;
        }
        
        @Override
        public AliyunUploadRequest build() {
            return new AliyunUploadRequest(record,abstractUploadClient);
        }
    }

}
