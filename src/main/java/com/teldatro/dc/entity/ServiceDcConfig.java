/*
 * Abstract base whose only state is a configuration name. Each subclass must pass that name to
 * this constructor, and the setter can replace it later.
 */
package com.teldatro.dc.entity;

public abstract class ServiceDcConfig {

    private String serviceDcConfigName;

    public ServiceDcConfig(String serviceDcConfigName) {
        this.serviceDcConfigName = serviceDcConfigName;
    }

    public String getServiceDcConfigName() {
        return serviceDcConfigName;
    }

    public void setServiceDcConfigName(String serviceDcConfigName) {
        this.serviceDcConfigName = serviceDcConfigName;
    }
}
