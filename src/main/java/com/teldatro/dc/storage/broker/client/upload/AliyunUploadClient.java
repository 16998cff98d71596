package com.teldatro.dc.storage.broker.client.upload;

import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.prefix.AliyunPrefix;
import com.teldatro.dc.storage.broker.process.listener.AliyunUploadProgressListener;
import com.teldatro.dc.storage.broker.process.upload.AliyunOssUploadProcessor;

import java.net.URI;

import org.springframework.stereotype.Component;

/**
 * The upload producer's Aliyun OSS: the storage of the program's settings (storage.aliyun), its
 * master bucket served to the producer. Each file is put through the storage engine's
 * AliyunOssUploadProcessor, whose addresses start at the master bucket's access URL.
 */
@Component
public class AliyunUploadClient extends AbstractUploadClient {

    private final AliyunOssUploadProcessor processor;

    public AliyunUploadClient(AliyunPrefix prefix) {
        // Scheme and authority are taken from the definite endpoint. A malformed endpoint makes
        // URI.create throw IllegalArgumentException and the bean fails to build.
        URI endpoint = URI.create(prefix.getDefiniteEndpoint());
        this.processor = new AliyunOssUploadProcessor(prefix.getDefiniteEndpoint(), null, prefix.getAccessKeyId(),
                prefix.getAccessKeySecret(), endpoint.getScheme(), endpoint.getAuthority(), prefix.getMaster().getAccessUrl(),
                null, null, null, null, false);
        // Registering in the constructor makes the master bucket known as soon as the bean exists.
        register(StorageTypeEnum.ALIYUN, prefix.getMaster().getBucketName());
    }

    @Override
    public OssUploadResult uploadFile(StorageUploadParamsDTO storageUploadParams, AliyunUploadProgressListener listener) {
        // Each upload gets a fresh StorageMetaResult. The stream from the params is handed to the
        // processor as is.
        return processor.uploadObject(storageUploadParams.getModuleName(), storageUploadParams.getFileStoragePath(),
                storageUploadParams.getInputStream(), null, storageUploadParams.getBusinessCode(), new StorageMetaResult(), null, listener);
    }
}
