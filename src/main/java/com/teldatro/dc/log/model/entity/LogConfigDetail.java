package com.teldatro.dc.log.model.entity;

import java.io.Serializable;

/**
 * One log file of a collection config: where it lies and which levels are collected.
 */
public class LogConfigDetail implements Serializable {

    /**
     * No setters are declared in this class. Only the getters below expose these fields.
     */
    private Integer id;

    private Integer configId;

    private String logLocation;

    /**
     * 1 INFO  2 -> INFO+   3 -> ALL
     */
    private Integer logLevel;

    public Integer getId() {
        return id;
    }

    public Integer getConfigId() {
        return configId;
    }

    public String getLogLocation() {
        return logLocation;
    }

    public Integer getLogLevel() {
        return logLevel;
    }
}
