/*
 * Transporter that builds a new AliyunStorageClient from the UrlConfig's type and properties on
 * each connect call.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.service.exchange.client.AliyunStorageClient;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class AliyunTransporter implements Transporter {

    @Override
    public StorageClient connect(UrlConfig urlConfig) {
        return new AliyunStorageClient(urlConfig.getType(), urlConfig.getProperties());
    }
}
