/*
 * Base for named configuration objects: callers use fromProperties, which delegates to each
 * subclass's doFromProperties to fill its own fields; the name is set at construction and kept
 * apart from loaded values.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Properties;

public abstract class ServiceDcConfig {

    private String serviceDcConfigName;

    public ServiceDcConfig(String serviceDcConfigName) {
        this.serviceDcConfigName = serviceDcConfigName;
    }

    public void fromProperties(Properties properties) {
        doFromProperties(properties);
    }

    protected abstract void doFromProperties(Properties properties);

    public String getServiceDcConfigName() {
        return serviceDcConfigName;
    }

    public void setServiceDcConfigName(String serviceDcConfigName) {
        this.serviceDcConfigName = serviceDcConfigName;
    }
}
