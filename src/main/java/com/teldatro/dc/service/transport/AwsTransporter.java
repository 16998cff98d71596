/*
 * Transporter that builds a new AwsStorageClient from the UrlConfig's type and properties on each
 * connect call.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.service.exchange.client.AwsStorageClient;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class AwsTransporter implements Transporter{

    @Override
    public StorageClient connect(UrlConfig urlConfig) {
        return new AwsStorageClient(urlConfig.getType(), urlConfig.getProperties());
    }
}
