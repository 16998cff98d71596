/*
 * Plain mutable holder of an instance's IP address, port and host name; port is 0 and the strings
 * are null until set.
 */
package com.teldatro.dc.storage.broker.entity;

/**
 * 注册中心上一个服务实例的地址
 */
public class HostIpAddress {

    private String ipAddress;

    private int port;

    private String hostName;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
