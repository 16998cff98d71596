/*
 * Turns a UrlConfig into Nacos clients and registers. Naming and config services are built from
 * the same properties. Either one comes back null when the address or namespace is empty, and a
 * client that cannot be created raises RegisterException. A full register gets both services,
 * while the static builder used for YAML-configured registers gets only the naming service.
 */
package com.teldatro.dc.service.register;

import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;
import com.alibaba.nacos.api.naming.NamingFactory;
import com.alibaba.nacos.api.naming.NamingService;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.exception.RegisterException;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NacosRegisterFactory extends AbstractRegisterFactory {

    private static final Logger log = LoggerFactory.getLogger(NacosRegisterFactory.class);

    @Override
    protected Register createRegistry(UrlConfig urlConfig) {
        return new NacosRegister(urlConfig, buildNameService(urlConfig), buildConfigService(urlConfig));
    }

    public static AbstractRegister buildAbstractRegister(UrlConfig urlConfig) {
        // A null naming service means there is no address or namespace, so no Nacos register is
        // made and callers get null.
        if (buildNameService(urlConfig) == null) {
            log.info("nacos地址为空,不会注册到nacos上");
            return null;
        }
        // Passing no config service makes this register's subscribe skip config loading and only
        // register the host.
        return new NacosRegister(urlConfig, buildNameService(urlConfig), null);
    }

    public static NamingService buildNameService(UrlConfig urlConfig) {
        Properties properties = buildNacosProperties(urlConfig);
        if (properties == null) {
            return null;
        }
        NamingService namingService = null;
        try {
            namingService = NamingFactory.createNamingService(properties);
            return namingService;
        } catch (NacosException e) {
            // Creation failures are logged and turned into the unchecked RegisterException, so a
            // bad server setting stops register creation.
            log.error("nacos create namingService failed, exception:{}", e.toString());
            throw new RegisterException("nacos注册失败");
        }
    }

    public static ConfigService buildConfigService(UrlConfig urlConfig) {
        Properties properties = buildNacosProperties(urlConfig);
        if (properties == null) {
            return null;
        }
        ConfigService configService = null;
        try {
            configService = NacosFactory.createConfigService(properties);
            return configService;
        } catch (NacosException e) {
            log.error("nacos create configService failed, exception:{}", e.toString());
            throw new RegisterException("nacos获取配置失败");
        }
    }

    private static Properties buildNacosProperties(UrlConfig urlConfig) {
        // Address and namespace are both required. With address "a" and an empty namespace, null
        // is returned and both builders return null.
        if (StringUtils.isEmpty(urlConfig.getAddress())
                || StringUtils.isEmpty(urlConfig.getNamespace())) {
            return null;
        }
        Properties properties = new Properties();
        properties.put("serverAddr", urlConfig.getAddress());
        properties.put("namespace", urlConfig.getNamespace());
        // Credentials are added only when set, so anonymous access simply omits username and
        // password.
        if (StringUtils.isNotEmpty(urlConfig.getUserKey())) {
            properties.put("username", urlConfig.getUserKey());
        }
        if (StringUtils.isNotEmpty(urlConfig.getSecretKey())) {
            properties.put("password", urlConfig.getSecretKey());
        }
        return properties;
    }
}
