/*
 * Builds the aws storage client. The channel name selects an OSS or MPS config, and one
 * AwsStorageChannel is created for each entry of the properties map. Each channel is passed to the
 * base class under the entry's key and its start is logged. A channel name matching neither way
 * leaves the client with no channels.
 */
package com.teldatro.dc.service.exchange.client;

import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.service.exchange.channel.lower.AwsStorageChannel;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageWayEnum;

import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwsStorageClient extends AbstractStorageClient {

    private final static Logger log = LoggerFactory.getLogger(AwsStorageClient.class);

    public static final String NAME = "aws";

    public AwsStorageClient(String channelName, Map<String, Properties> prop) {
        super(NAME);

        // Remains null for any channelName other than the OSS or MPS name. A null channelName
        // throws NullPointerException at the first equals call.
        ServiceDcConfig serviceDcConfig = null;

        //加加载配置信息
        if (channelName.equals(StorageWayEnum.OSS.getName())) {
            serviceDcConfig = new StorageOssDcConfig(NAME);
        } else if (channelName.equals(StorageWayEnum.MPS.getName())) {
            serviceDcConfig = new StorageMpsDcConfig(NAME);
        }

        //加载配置
        if (serviceDcConfig != null) {
            for (Map.Entry<String, Properties> properties : prop.entrySet()) {

                // The same config instance is reused across iterations: it is filled from this
                // entry before the channel is built, and the channel receives that shared object.
                serviceDcConfig.fromProperties(properties.getValue());

                // Layer code and service code both come from STORAGE_FILE for OSS and MPS alike.
                // Only the last two arguments vary with the input.
                AwsStorageChannel awsChannel = new AwsStorageChannel(
                        BlockServiceEnum.STORAGE_FILE.getLayer().getCode(),
                        BlockServiceEnum.STORAGE_FILE.getServiceCode(),
                        NAME,
                        channelName,
                        serviceDcConfig
                );

                this.notifyDefaultChannel(properties.getKey(), awsChannel);

                log.info("{} {} channel {} init success", NAME, properties.getKey(), channelName);
            }
        }
    }
}
