/*
 * Builds MinIO upload helpers for a cloud storage channel and offers no media-processing helper.
 * The endpoint comes from the global network setting, and the bucket only from the channel config.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;
import com.teldatro.dc.storage.broker.process.upload.MinioOssUploadProcessor;

/**
 * @Description minio存储通道
 **/
public class MinioStorageChannel extends CloudStorageChannel {

    public MinioStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
    }

    @Override
    public OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties) {
        if (configProperties != null) {
            // EXTERNAL uses the public endpoint and any other value the internal one; credentials
            // and remaining settings are identical in both branches.
            if (configProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)) {
                // The bucket name is taken straight from the channel config, with no fallback to
                // the global bucket list as in the AWS and Huawei channels.
                return new MinioOssUploadProcessor(dcConfig.getDefiniteEndpoint(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(),
                        dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        dcConfig.getBucketName(), dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            } else {
                return new MinioOssUploadProcessor(dcConfig.getDefiniteEndpointInternal(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(),
                        dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        dcConfig.getBucketName(), dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            }
        } else {
            // Without global config nothing is built and doUpdateConfig reports failure.
            return null;
        }
    }

    @Override
    public OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties) {
        // Null means media-processing configs are never applied to this channel.
        return null;
    }
}
