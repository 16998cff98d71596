package com.teldatro.dc.service;

import com.teldatro.dc.entity.ServiceDcConfig;

/**
 * 数据源配置：jdbc地址、账号密码，或es的 ip:port 列表. The fields are filled by name from the
 * service's settings, so they stay String, int or boolean.
 */
public class DataSourceDcConfig extends ServiceDcConfig {

    /**
     * jdbc地址
     */
    private String url;

    /**
     * 账号
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * es节点，ip:port以逗号分隔
     */
    private String hosts;

    public DataSourceDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * hosts stays one comma-separated string. Splitting it into ip:port entries is left to the
     * caller.
     */
    public String getHosts() {
        return hosts;
    }
}
