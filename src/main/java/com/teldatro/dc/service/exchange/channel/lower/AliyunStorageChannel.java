/*
 * Builds Aliyun upload and media-processing helpers for a cloud storage channel, supplying the two
 * factory methods the parent class calls while it applies each storage config. The upload helper
 * depends on the network situation in the global config, and none is built when that config is
 * absent. The media-processing helper is always built from its own config.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;
import com.teldatro.dc.storage.broker.process.transfer.AliyunOssMpsProcessor;
import com.teldatro.dc.storage.broker.process.upload.AliyunOssUploadProcessor;

import java.util.List;
import java.util.Set;

/**
 * @Description 阿里云存储通道
 **/
public class AliyunStorageChannel extends CloudStorageChannel {

    /**
     * Takes several channel names with one config each, a form that none of the other storage
     * channels here offer.
     */
    public AliyunStorageChannel(String blockFlag, String channelKey, String topic, Set<String> names, List<ServiceDcConfig> list) {
        super(blockFlag, channelKey, topic, names, list);
    }

    public AliyunStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
    }

    @Override
    public OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties) {
        if (configProperties != null) {
            // EXTERNAL selects the public endpoint signed with the access key pair; any other
            // network value selects the internal endpoint and builds the processor from type,
            // policy and role session expiration instead of keys.
            if (configProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)) {
                return new AliyunOssUploadProcessor(dcConfig.getDefiniteEndpoint(), dcConfig.getRegionId(), dcConfig.getAccessKeyId(),
                        dcConfig.getAccessKeySecret(), dcConfig.getProtocol(),
                        dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        dcConfig.getBucketName(), dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            } else {
                return new AliyunOssUploadProcessor(dcConfig.getDefiniteEndpointInternal(), dcConfig.getRegionId(), dcConfig.getType(),
                        dcConfig.getPolicy(), dcConfig.getRoleSessionExpiration(),
                        dcConfig.getProtocol(), dcConfig.getAccessUrl(),  dcConfig.getAccessHost(),  dcConfig.getAccessHostInternal(), dcConfig.getAccessIntranet(),
                        dcConfig.getBucketName(), dcConfig.getPrefixPath(), dcConfig.isAllUrlToken());
            }
        } else {
            // Without global config no processor exists, so doUpdateConfig reports the upload
            // config as not applied.
            return null;
        }
    }

    @Override
    public OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties) {
        // Unlike the upload path, this ignores the global config and builds a processor even when
        // that config is null.
        return new AliyunOssMpsProcessor(dcConfig.getRegionId(), dcConfig.getAccessKeyId(), dcConfig.getAccessKeySecret(),
                dcConfig.getTemplateId(), dcConfig.getPipelineId(), dcConfig.getLocation(), dcConfig.getWorkflowId(), dcConfig.getVideoRegionId());
    }
}
