/*
 * Holds the JDBC driver class, URL, username and password read from one config section's
 * Properties. Before doFromProperties runs every getter returns null; after it, each returns a
 * string, empty when the key was absent.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Properties;

/**
 * MySQL settings of the bookkeeping tables; a missing key reads as empty.
 */
public class DataSourceDcConfig extends ServiceDcConfig {

    private String driverClassName;

    private String url;

    private String username;

    private String password;

    public DataSourceDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
        // The empty-string default lets callers test for a missing setting with isEmpty instead of
        // a null check.
        this.driverClassName = properties.getProperty("driverClassName", "");
        this.url = properties.getProperty("url", "");
        this.username = properties.getProperty("username", "");
        this.password = properties.getProperty("password", "");
    }

    public String getDriverClassName() {
        return driverClassName;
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
}
