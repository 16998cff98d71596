/*
 * Carries the settings of one extension call in two shapes. The five-argument constructor fills
 * identity, namespace, type, per-channel properties and group for a storage client. The
 * ten-argument one fills the connection fields for a registry. Fields a constructor does not take
 * stay null or 0, and only ip can be changed afterwards, through setIp.
 */
package com.teldatro.dc.storage.broker.config;

import java.util.Map;
import java.util.Properties;

/**
 * 扩展点的调用配置。适配扩展按 getParamInfo 取出的名称（identity、type、namespace …）选择实现。
 */
public class UrlConfig {

    /**
     * 协议：cloud、register …
     */
    private String identity;

    /**
     * 注册中心类型（nacos、yml）或存储客户端名称
     */
    private String type;

    /**
     * 命名空间；存储客户端时为云服务商
     */
    private String namespace;

    private String group;

    private String address;

    private String userKey;

    private String secretKey;

    private int port;

    private String dataId;

    /**
     * 类路径上的配置文件
     */
    private String path;

    /**
     * Neither constructor sets it, so it stays null until setIp is called.
     */
    private String ip;

    /**
     * Keyed by channel; only the storage-client constructor fills it, and the registry constructor
     * leaves it null.
     */
    private Map<String, Properties> properties;

    /**
     * 存储客户端的配置：云服务商为 namespace，客户端名称为 type，各通道的属性及分组
     */
    public UrlConfig(String identity, String namespace, String type, Map<String, Properties> properties, String group) {
        this.identity = identity;
        this.namespace = namespace;
        this.type = type;
        this.properties = properties;
        this.group = group;
    }

    /**
     * 注册中心的配置
     */
    public UrlConfig(String type, String address, String identity, String secretKey, String userKey, String group,
                     String namespace, int port, String dataId, String path) {
        this.type = type;
        this.address = address;
        this.identity = identity;
        this.secretKey = secretKey;
        this.userKey = userKey;
        this.group = group;
        this.namespace = namespace;
        this.port = port;
        this.dataId = dataId;
        this.path = path;
    }

    /**
     * 按参数名取值，未知的参数名返回 null
     */
    public String getParamInfo(String key) {
        // Only identity, type, namespace and group can be reached by name, so "address" gives null
        // even when an address is set. A null key makes the switch on a String throw
        // NullPointerException.
        switch (key) {
            case "identity":
                return identity;
            case "type":
                return type;
            case "namespace":
                return namespace;
            case "group":
                return group;
            default:
                return null;
        }
    }

    public String getIdentity() {
        return identity;
    }

    public String getType() {
        return type;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getGroup() {
        return group;
    }

    public String getAddress() {
        return address;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getPort() {
        return port;
    }

    public String getDataId() {
        return dataId;
    }

    public String getPath() {
        return path;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Map<String, Properties> getProperties() {
        return properties;
    }
}
