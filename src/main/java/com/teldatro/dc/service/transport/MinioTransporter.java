/*
 * Transporter that builds a new MinioStorageClient from the UrlConfig's type and properties on
 * each connect call.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.service.exchange.client.MinioStorageClient;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class MinioTransporter implements Transporter {

    @Override
    public StorageClient connect(UrlConfig urlConfig) {
        return new MinioStorageClient(urlConfig.getType(), urlConfig.getProperties());
    }
}
