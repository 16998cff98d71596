/*
 * Creates registries on demand and caches them in one static map shared by every factory subclass.
 * The cache key is built from type, then path or address, then identity, group and namespace, so
 * configurations that agree on these fields share one Register.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: AbstractRegisterFactory</p>
 * <p>Description: 抽象注册工厂</p>
 */
public abstract class AbstractRegisterFactory implements RegisterFactory {

    /**
     * 注册缓存
     */
    private final static Map<String, Register> REGISTRIES = new HashMap<>();

    @Override
    public Register getRegister(UrlConfig urlConfig) {
        Register register = REGISTRIES.get(getUniqueKey(urlConfig));
        // A miss, including a cached null, calls createRegistry and caches its result.
        if (register == null) {
            register = createRegistry(urlConfig);
            REGISTRIES.put(getUniqueKey(urlConfig), register);
        }
        return register;
    }


    private String getUniqueKey(UrlConfig urlConfig) {
        // Path wins over address. Example: type "t", no path, address "h", identity "i", no group,
        // namespace "n" gives "t-h@i_n_".
        StringBuilder stringBuilder = new StringBuilder(urlConfig.getType() + "-");
        if (StringUtils.isNotEmpty(urlConfig.getPath())) {
            stringBuilder.append(urlConfig.getPath());
        } else if (StringUtils.isNotEmpty(urlConfig.getAddress())) {
            stringBuilder.append(urlConfig.getAddress());
        }
        stringBuilder.append("@");
        if (StringUtils.isNotEmpty(urlConfig.getIdentity())) {
            stringBuilder.append(urlConfig.getIdentity()).append("_");
        }
        if (StringUtils.isNotEmpty(urlConfig.getGroup())) {
            stringBuilder.append(urlConfig.getGroup()).append("_");
        }
        if (StringUtils.isNotEmpty(urlConfig.getNamespace())) {
            stringBuilder.append(urlConfig.getNamespace()).append("_");
        }
        return stringBuilder.toString();
    }

    /**
     * 创建注册中心
     *
     * @param urlConfig 配置信息
     */
    protected abstract Register createRegistry(UrlConfig urlConfig);
}
