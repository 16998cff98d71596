/*
 * Builds AWS upload helpers for a cloud storage channel and offers no media-processing helper. The
 * upload helper's endpoint follows the global network setting, and its bucket may be filled in
 * from the global bucket list.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;
import com.teldatro.dc.storage.broker.process.upload.AwsOssUploadProcessor;
import com.teldatro.dc.common.utils.StringUtils;

/**
 * @Description Aws 存储通道
 **/

public class AwsStorageChannel extends CloudStorageChannel {

    public AwsStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
    }

    @Override
    public OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties) {

        if (configProperties != null) {
            String bucketName = dcConfig.getBucketName();
            // Fallback bucket: when the channel config leaves the name empty and the global config
            // lists exactly one bucket, that bucket is used; with zero or two buckets the empty
            // name is passed on as it is.
            if (configProperties.getBucket().size() == 1 && StringUtils.isEmpty(bucketName)) {
                bucketName = configProperties.getBucket().get(0).getBucket();
            }
            // Both branches pass the same credentials and settings; only the endpoint differs,
            // public for EXTERNAL and internal otherwise.
            if (configProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)) {
                return new AwsOssUploadProcessor(dcConfig.getRegionId(), dcConfig.getDefiniteEndpoint(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(),
                        dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        bucketName, dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            } else {
                return new AwsOssUploadProcessor(dcConfig.getRegionId(), dcConfig.getDefiniteEndpointInternal(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(),
                        dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        bucketName, dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            }
        } else {
            // No global config means no processor, which doUpdateConfig counts as an unapplied
            // config.
            return null;
        }
    }

    @Override
    public OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties) {
        // Returning null makes doUpdateConfig return false for any media-processing config given
        // to this channel, so nothing is added to its processor list.
        return null;
    }
}
