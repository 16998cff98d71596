/*
 * Builds Huawei upload helpers for a cloud storage channel and offers no media-processing helper.
 * The endpoint follows the global network setting, and the bucket may be overridden by the global
 * bucket list.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;
import com.teldatro.dc.storage.broker.process.upload.HuaweiOssUploadProcessor;

/**
 * @Description 华为存储通道
 **/
public class HuaweiStorageChannel extends CloudStorageChannel {

    public HuaweiStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
    }

    @Override
    public OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties) {
        if (configProperties != null) {
            // Starts from the channel config's bucket name, which may be null or empty.
            String bucketName = dcConfig.getBucketName();
            // 全局只配置了一个桶时, 统一使用该桶名称
            if (configProperties.getBucket().size() == 1) {
                // Overrides even a bucket name set in the channel config, unlike the AWS channel,
                // which only fills an empty name; with zero or several global buckets the
                // channel's own name stays.
                bucketName = configProperties.getBucket().get(0).getBucket();
            }
            // The two branches differ only in the endpoint, public for EXTERNAL and internal for
            // any other value; cache control is passed in both.
            if (configProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)) {
                return new HuaweiOssUploadProcessor(dcConfig.getDefiniteEndpoint(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(), dcConfig.getAccessUrl(),
                        dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        bucketName, dcConfig.getPrefixPath(), dcConfig.isAllUrlToken(), dcConfig.getCacheControl());
            } else {
                return new HuaweiOssUploadProcessor(dcConfig.getDefiniteEndpointInternal(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(), dcConfig.getAccessUrl(),
                        dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        bucketName, dcConfig.getPrefixPath(), dcConfig.isAllUrlToken(), dcConfig.getCacheControl());
            }
        } else {
            // Absent global config yields no processor, so doUpdateConfig returns false.
            return null;
        }
    }

    @Override
    public OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties) {
        // Null makes every media-processing config fail to apply for this channel.
        return null;
    }

}
