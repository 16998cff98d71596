/*
 * Holds one server's log collection settings, including login data whose password is kept
 * encrypted. toHostParams turns this into a map keyed hostAddr, username, password and port,
 * decrypting the password on the way, while toString prints most fields but masks the password.
 * Setters store values unchanged, so serverPassword must already hold encrypted text when set.
 */
package com.teldatro.dc.log.model.dto;

import com.teldatro.boot.utils.lang.AesUtil;
import com.teldatro.dc.log.constant.LogMessageConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志采集配置
 */
public class LogConfigDTO {

    private Integer serverId;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 日志源
     */
    private String source;

    /**
     * log 地址
     */
    private String logLocation;

    /**
     * 1 INFO  2 -> INFO+   3 -> ALL
     */
    private Integer logLevel;

    /**
     * 日志服务器账号
     */
    private String serverAccount;

    /**
     * 日志服务器密码
     */
    private String serverPassword;

    /**
     *  服务器端口
     */
    private Integer sshPort;

    /**
     * flume 地址
     */
    private String flumeLocation;

    /**
     * 服务器ip（外网）
     */
    private String publicIpAddress;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setFlumeLocation(String flumeLocation) {
        this.flumeLocation = flumeLocation;
    }

    public String getFlumeLocation() {
        return flumeLocation;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public String getPublicIpAddress() {
        return publicIpAddress;
    }

    /**
     * Stores the value that toHostParams later puts under hostAddr.
     */
    public void setPublicIpAddress(String columnValue) {
        this.publicIpAddress = columnValue;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getLogLevel() {
        return logLevel;
    }

    public String getLogLocation() {
        return logLocation;
    }


    public Integer getSshPort() {
        return sshPort;
    }

    public String getServerAccount() {
        return serverAccount;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public void setLogLevel(Integer logLevel) {
        this.logLevel = logLevel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLogLocation(String logLocation) {
        this.logLocation = logLocation;
    }

    public void setServerAccount(String serverAccount) {
        this.serverAccount = serverAccount;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public void setSshPort(Integer sshPort) {
        this.sshPort = sshPort;
    }

    /**
     * Leaves out serverId, source and flumeLocation, and never prints serverPassword, not even in
     * encrypted form.
     */
    @Override
    public String toString() {
        return "LogConfigDTO{" +
                "appName='" + appName + '\'' +
                ", logLocation='" + logLocation + '\'' +
                ", logLevel=" + logLevel +
                ", serverAccount='" + serverAccount + '\'' +
                ", serverPassword='******'" +
                ", sshPort=" + sshPort +
                ", publicIpAddress='" + publicIpAddress + '\'' +
                '}';
    }

    public Map<String, Object> toHostParams(){

        // A capacity of 8 holds the four entries without resizing under the default load factor.
        final Map<String, Object> map = new HashMap<>(8);
        map.put("hostAddr", publicIpAddress);

        // decrypt
        final byte[] decrypt = AesUtil.decrypt(serverPassword, LogMessageConstant.SALT);
        // Bytes become text through the platform default charset, so the result depends on the
        // JVM's setting.
        final String password = new String(decrypt);
        // The decrypted text lives only in this fresh map and is never written back, so
        // serverPassword stays encrypted.
        map.put("password", password);
        map.put("username", serverAccount);
        // Stored as the boxed Integer, which is null if the port was never set.
        map.put("port", sshPort);
        return map;
    }
}
