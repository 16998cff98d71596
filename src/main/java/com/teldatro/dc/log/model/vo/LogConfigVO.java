/*
 * View of an application's log configuration: name and port, the hosting server's id, public IP,
 * name and status, the flume location and status, existence and robot flags, and a list of detail
 * entries. It is built either with the no-argument constructor and setters, or with the
 * name-and-port constructor, which leaves every other field null.
 */
package com.teldatro.dc.log.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 日志配置VO
 */
public class LogConfigVO implements Serializable {

    private Integer id;

    private String appName;

    /**
     * port is a String here, while HawkeyeApply and AppRequest hold ports as Integer, so values
     * must be converted when moving between them.
     */
    private String port;

    private Integer serverId;

    private String publicIpAddress;

    private String instanceName;

    private Integer flumeStatus;

    private Boolean isExist;

    private Boolean robotStatus;

    private String flumeLocation;

    private String serverStatus;

    private List<LogConfigDetailVO> configDetailList;

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * keeps new LogConfigVO() available.
     */
    public LogConfigVO() {
    }

    public LogConfigVO(String appName, String port) {
        this.appName = appName;
        this.port = port;
    }

    public void setFlumeLocation(String flumeLocation) {
        this.flumeLocation = flumeLocation;
    }

    public String getFlumeLocation() {
        return flumeLocation;
    }

    public void setRobotStatus(Boolean robotStatus) {
        this.robotStatus = robotStatus;
    }

    public Boolean getRobotStatus() {
        return robotStatus;
    }

    /**
     * setExist/getExist name this JavaBeans property exist, not isExist as in HostInfoVO, so
     * anything keyed on bean properties sees a different name for the same kind of flag.
     */
    public void setExist(Boolean exist) {
        isExist = exist;
    }

    public Boolean getExist() {
        return isExist;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setFlumeStatus(Integer flumeStatus) {
        this.flumeStatus = flumeStatus;
    }

    public Integer getFlumeStatus() {
        return flumeStatus;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public String getPublicIpAddress() {
        return publicIpAddress;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAppName() {
        return appName;
    }

    public String getPort() {
        return port;
    }

    public void setConfigDetailList(List<LogConfigDetailVO> configDetailList) {
        this.configDetailList = configDetailList;
    }

    public List<LogConfigDetailVO> getConfigDetailList() {
        return configDetailList;
    }

    /**
     * Shows appName, port under the label appPort and the detail list, whose entries print through
     * LogConfigDetailVO.toString; all other fields are left out.
     */
    @Override
    public String toString() {
        return "LogConfigVO{" +
                "appName='" + appName + '\'' +
                ", appPort=" + port +
                ", ConfigDetailList=" + configDetailList +
                '}';
    }
}
