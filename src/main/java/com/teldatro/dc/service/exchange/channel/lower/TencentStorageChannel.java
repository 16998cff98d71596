/*
 * Supplies a storage channel whose two factory methods return null for every config, so
 * doUpdateConfig returns false for each and both helper lists stay empty.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;

/**
 * @Description 腾讯存储通道
 **/
public class TencentStorageChannel extends CloudStorageChannel {
    public TencentStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
    }

    @Override
    public OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties) {

        // Since no upload processor is ever built, getUploadProcess on this channel throws
        // IndexOutOfBoundsException.
        return null;
    }

    @Override
    public OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties) {
        // The media-processing list likewise stays empty, so getMpsProcess throws too.
        return null;
    }
}
