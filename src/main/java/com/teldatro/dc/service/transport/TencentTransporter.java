/*
 * Transporter that builds a new TencentStorageClient from the UrlConfig's type and properties on
 * each connect call.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.service.exchange.client.TencentStorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class TencentTransporter implements Transporter{

    @Override
    public StorageClient connect(UrlConfig urlConfig) {
        return new TencentStorageClient(urlConfig.getType(), urlConfig.getProperties());
    }
}
