/*
 * Reads the Redis connection and pool settings from a config section. The address and password
 * default to empty strings; the five numeric settings become null when they are absent or blank,
 * and every getter returns null until doFromProperties has run.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Properties;

/**
 * Redis settings of the chunked-upload cache; a missing number stays null, so the cache's own
 * defaults apply.
 */
public class RedisDcConfig extends ServiceDcConfig {

    private String address;

    private String password;

    private Integer database;

    private Integer port;

    private Integer maxActive;

    private Integer maxWait;

    private Integer minIdle;

    public RedisDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
        this.address = properties.getProperty("address", "");
        this.password = properties.getProperty("password", "");
        // Each numeric key goes through number, so a blank entry such as "port=" gives null
        // instead of a NumberFormatException.
        this.database = number(properties, "database");
        this.port = number(properties, "port");
        this.maxActive = number(properties, "maxActive");
        this.maxWait = number(properties, "maxWait");
        this.minIdle = number(properties, "minIdle");
    }

    private static Integer number(Properties properties, String key) {
        String value = properties.getProperty(key);
        // "6379" gives 6379, and null or "" gives null; any other text that is not a plain
        // integer, such as " 6379" or "abc", reaches Integer.valueOf and throws
        // NumberFormatException, which aborts the whole load.
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public Integer getDatabase() {
        return database;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getMaxActive() {
        return maxActive;
    }

    public Integer getMaxWait() {
        return maxWait;
    }

    public Integer getMinIdle() {
        return minIdle;
    }
}
