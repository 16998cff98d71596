/*
 * Builds a cluster invoker backed by a register. reference obtains the register, wraps it in a
 * subscribed RegisterDirectory and joins that directory through the cluster.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.service.cluster.Cluster;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.protocol.StorageProtocol;
import com.teldatro.dc.storage.broker.config.UrlConfig;

public class RegisterStorageProtocol implements StorageProtocol {

    private RegisterFactory registryFactory;

    private Cluster cluster;

    private Register register;

    @Override
    public <T> Invoker<T> reference(UrlConfig urlConfig) {
        // The factory and cluster setters must run first, and the register fetched here is kept
        // for getRegister.
        register = registryFactory.getRegister(urlConfig);
        return cluster.join(doReference(register));
    }

    @Override
    public Register getRegister(UrlConfig urlConfig) {
        // The argument is ignored; this returns the register from the latest reference call, or
        // null before any call.
        return register;
    }

    private RegisterDirectory doReference(Register register) {
        RegisterDirectory registerDirectory = new RegisterDirectory(register);
        registerDirectory.subscribe();
        return registerDirectory;
    }

    public void setRegistryFactory(RegisterFactory registryFactory) {
        this.registryFactory = registryFactory;
    }

    public void setCluster(Cluster cluster) {
        this.cluster = cluster;
    }
}
