/*
 * Builds a ConfigYmlRegister whose discovery delegate is a naming-only NacosRegister, or null when
 * the Nacos address or namespace is empty.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.storage.broker.config.UrlConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigYmlRegisterFactory extends AbstractRegisterFactory {

    private static final Logger log = LoggerFactory.getLogger(ConfigYmlRegisterFactory.class);

    @Override
    protected Register createRegistry(UrlConfig urlConfig) {
        return new ConfigYmlRegister(urlConfig, NacosRegisterFactory.buildAbstractRegister(urlConfig));
    }


}
