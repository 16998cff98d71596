/*
 * View of one log configuration detail: a log location and an integer level attached to a parent
 * configuration by configId. The static factory of copies values from a LogConfigDetail entity,
 * and LogConfigVO holds lists of these.
 */
package com.teldatro.dc.log.model.vo;

import com.teldatro.dc.log.model.entity.LogConfigDetail;

import java.io.Serializable;

/**
 * @description: 日志配置VO
 */
public class LogConfigDetailVO implements Serializable {

    private Integer id;

    private String logLocation;

    private Integer configId;

    private Integer logLevel;

    /**
     * Copies id, configId, logLocation and logLevel by plain assignment; a null argument throws
     * NullPointerException at the first getter call.
     */
    public static LogConfigDetailVO of(LogConfigDetail configDetail) {
        final LogConfigDetailVO vo = new LogConfigDetailVO();
        vo.configId = configDetail.getConfigId();
        vo.logLocation = configDetail.getLogLocation();
        vo.id = configDetail.getId();
        vo.logLevel = configDetail.getLogLevel();
        return vo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogLocation() {
        return logLocation;
    }

    public void setLogLocation(String logLocation) {
        this.logLocation = logLocation;
    }

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public Integer getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Integer logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Prints all four fields; logLevel is an Integer here, unlike the String level in
     * LogLocationVO.
     */
    @Override
    public String toString() {
        return "LogConfigDetailVO{" +
                "id=" + id +
                ", logLocation='" + logLocation + '\'' +
                ", configId=" + configId +
                ", logLevel='" + logLevel + '\'' +
                '}';
    }
}
