/*
 * Carries one closed window's results for a resource: success and exception counts, total and
 * minimum rt, and the window's start time. FlowStatisticSlidingWindow fills these in when it
 * resets a window. FlowStatisticManager then adds the app name, server ip, port and active profile
 * before serializing the event with fastjson, so the getters define the JSON fields. Only resource
 * is final and set solely by the constructor; every other field except startAtInMs has a setter.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;

public class FlowWindowEvent extends Event {
    /** 应用名称 **/
    private String appName;

    /** 开始时间 **/
    private long startAtInMs;

    /** 每秒总数 **/
    private long success;

    /** 每秒异常 **/
    private long exception;

    /** 每秒总rt **/
    private long rt;

    /** 每秒最小rt **/
    private long minRt;

    /** 资源名（方法名、地址 *） **/
    private final String resource;

    /** 部署服务ip **/
    private String serverIp;

    /** 端口号 **/
    private Integer port;

    /** 环境 **/
    private String active;

    /**
     * startAtInMs is the start of the window whose counts the event carries, not the time it was
     * published.
     */
    public FlowWindowEvent(String resource,long startAtInMs){
        this.resource = resource;
        this.startAtInMs = startAtInMs;
    }

    public String getResource() {
        return resource;
    }

    public long getStartAtInMs() {
        return startAtInMs;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getSuccess() {
        return success;
    }

    public void setSuccess(long success) {
        this.success = success;
    }

    public long getException() {
        return exception;
    }

    public void setException(long exception) {
        this.exception = exception;
    }

    public long getRt() {
        return rt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public long getMinRt() {
        return minRt;
    }

    public void setMinRt(long minRt) {
        this.minRt = minRt;
    }

    @Override
    public String toString() {
        // active is left out here, so this text differs from the serialized JSON.
        return "FlowWindowEvent{" +
                "appName='" + appName + '\'' +
                ", startAtInMs=" + startAtInMs +
                ", success=" + success +
                ", exception=" + exception +
                ", rt=" + rt +
                ", minRt=" + minRt +
                ", resource='" + resource + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", port=" + port +
                '}';
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Integer getPort() {
        return port;
    }

    /**
     * port is an Integer and stays null until set; the manager sets it to -1 if no MetricEvent has
     * arrived yet.
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
