/*
 * Extension point that turns a UrlConfig into a StorageClient; connect is marked adaptive with the
 * key "namespace".
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

@Use
public interface Transporter {


    @Adaptive("namespace")
    StorageClient connect(UrlConfig urlConfig);
}
