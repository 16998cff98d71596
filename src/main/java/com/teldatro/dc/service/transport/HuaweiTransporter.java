/*
 * Transporter that builds a new HuaweiStorageClient from the UrlConfig's type and properties on
 * each connect call.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.service.exchange.client.HuaweiStorageClient;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class HuaweiTransporter implements Transporter{

    @Override
    public StorageClient connect(UrlConfig urlConfig) {
        return new HuaweiStorageClient(urlConfig.getType(), urlConfig.getProperties());
    }
}
