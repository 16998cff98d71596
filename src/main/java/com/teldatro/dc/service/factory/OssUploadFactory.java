/*
 * Builds storage-service clients from registry connection settings. Each factory method packs its
 * arguments into a UrlConfig and hands it to the shared StorageProtocol. For an ExchangeClient,
 * initServer asks the protocol for an Invoker and has the ProxyFactory wrap it. For a Register,
 * the protocol's result is returned directly. The nacos upload client is cached in a static field
 * after the first call, while the other methods build a new object each time.
 */
package com.teldatro.dc.service.factory;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.service.client.UploadClient;
import com.teldatro.dc.service.client.UploadStorageClient;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.protocol.StorageProtocol;
import com.teldatro.dc.service.register.Register;
import com.teldatro.dc.service.wrapper.ProxyFactory;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class OssUploadFactory {

    /**
     * Resolved once when the class loads and shared by every factory method below.
     */
    private static final StorageProtocol STORAGE_PROTOCOL = ExtensionLoader.getExtensionLoader(StorageProtocol.class).getAdaptive();
    private static final ProxyFactory PROXY_FACTORY = ExtensionLoader.getExtensionLoader(ProxyFactory.class).getDefaultExtension();

    /**
     * Set by the first createNacosOssServer call and returned unchanged by all later calls.
     */
    private static UploadClient client;


    public static UploadClient createNacosOssServer(String registerAddress, String groupId,
                                                    String namespace,
                                                    String user,
                                                    String password,
                                                    int port,
                                                    String dataId) {
        // Only the first call's arguments take effect, so a later call with another address or
        // namespace still gets the first client.
        if (client == null) {
            // Registry type is fixed to "nacos" here. In the UrlConfig constructor, password comes
            // before user, the reverse of this method's parameter order.
            UrlConfig urlConfig = new UrlConfig("nacos", registerAddress, "register", password, user, groupId,
                    namespace, port, dataId, null);
            client = new UploadStorageClient(initServer(urlConfig));
        }
        return client;
    }

    /**
     * Same argument layout as the nacos method, but with a caller-chosen type and no caching, so
     * every call builds a new proxy.
     */
    public static ExchangeClient createExchangeClientServer(String type,
                                                            String registerAddress,
                                                            String groupId,
                                                            String namespace,
                                                            String user,
                                                            String password,
                                                            int port,
                                                            String dataId) {
        UrlConfig urlConfig = new UrlConfig(type, registerAddress, "register", password, user, groupId, namespace, port,
                dataId, null);
        return initServer(urlConfig);
    }

    public static ExchangeClient createExchangeClientServer(UrlConfig urlConfig) {
        return initServer(urlConfig);
    }

    /**
     * Unlike the client methods, the Register comes straight from the protocol with no proxy
     * around it.
     */
    public static Register createRegisterClient(UrlConfig urlConfig) {
        return STORAGE_PROTOCOL.getRegister(urlConfig);
    }

    public static Register createRegisterClient(String type,String registerAddress,String groupId, String namespace,
                                                String user,String password,int port,String dataId) {
        UrlConfig urlConfig = new UrlConfig(type, registerAddress, "register", password, user, groupId, namespace, port,
                dataId, null);
        return STORAGE_PROTOCOL.getRegister(urlConfig);
    }


    /**
     * Protocol reference yields an Invoker for the config, and the proxy factory exposes it as an
     * ExchangeClient. The cast relies on getProxy returning an object that implements the
     * requested interface.
     */
    private static ExchangeClient initServer(UrlConfig urlConfig) {
        Invoker invoker = STORAGE_PROTOCOL.reference(urlConfig);
        ExchangeClient proxy = (ExchangeClient) PROXY_FACTORY.getProxy(invoker, ExchangeClient.class);
        return proxy;
    }


}
