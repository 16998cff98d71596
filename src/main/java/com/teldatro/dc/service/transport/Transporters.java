/*
 * Static entry point for connecting: it asks ExtensionLoader for the adaptive Transporter and
 * passes the UrlConfig on to its connect.
 */
package com.teldatro.dc.service.transport;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.service.exchange.client.StorageClient;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class Transporters {

    public static StorageClient connect(UrlConfig urlConfig) {
        return getTransporter().connect(urlConfig);
    }

    public static Transporter getTransporter() {
        // The loader is looked up again on every call; nothing is cached in this class.
        return (Transporter) ExtensionLoader.getExtensionLoader(Transporter.class).getAdaptive();
    }
}
