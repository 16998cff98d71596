package com.teldatro.dc.storage.broker.client.upload;

import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;
import com.teldatro.dc.storage.broker.process.listener.AliyunUploadProgressListener;
import com.teldatro.dc.storage.broker.singleton.entity.GlobalConfigProperties;
import com.teldatro.dc.storage.broker.singleton.entity.StorageOssMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A storage the upload producer (028) sends its files to, one file per call.
 */
public abstract class AbstractUploadClient {

    /**
     * Stores the file of the params, telling the listener how far it got.
     */
    public abstract OssUploadResult uploadFile(StorageUploadParamsDTO storageUploadParams, AliyunUploadProgressListener listener);

    /**
     * Makes the storage type and its bucket known to the producer, which accepts only the storage
     * types, buckets and business codes (those of BusinessBucketEnum) known in StorageOssMetaData
     * and GlobalConfigProperties.
     */
    protected static synchronized void register(StorageTypeEnum storageType, String bucket) {
        // The set and the map are created together on first use, so later calls assume both exist.
        StorageOssMetaData metaData = StorageOssMetaData.getInstance();
        if (metaData.getSupportStorageType() == null) {
            metaData.setSupportStorageType(new HashSet<>());
            metaData.setStorageBusinessCodeMap(new HashMap<>());
        }
        metaData.getSupportStorageType().add(storageType.getValue());
        // Each storage type maps to the full business bucket list. Registering again replaces that
        // entry.
        metaData.getStorageBusinessCodeMap().put(storageType.getValue(), BusinessBucketEnum.businessBucket());

        GlobalConfigProperties config = GlobalConfigProperties.getInstance();
        // The configured list is copied and set back rather than changed in place. A bucket
        // already present is not added twice.
        List<String> buckets = config.getBucket() == null ? new ArrayList<>() : new ArrayList<>(config.getBucket());
        if (!buckets.contains(bucket)) {
            buckets.add(bucket);
        }
        config.setBucket(buckets);
    }
}
