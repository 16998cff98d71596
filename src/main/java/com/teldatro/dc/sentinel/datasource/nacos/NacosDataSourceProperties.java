/*
 * Holds the Nacos connection and rule-location settings that Spring Boot binds, through the
 * setters below, from keys under the prefix in the constant. The loader reads the address,
 * namespace, credentials, group and data id when it builds its data source. Each field stays null
 * until its key is bound, and nothing here supplies defaults or checks values.
 */
package com.teldatro.dc.sentinel.datasource.nacos;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * （Nacos类型数据源）配置对象
 * <p>
 */
@ConfigurationProperties(prefix = NacosDataSourceProperties.AVENGERS_INGRESS_SENTINEL_NACOS_DATASOURCE)
public class NacosDataSourceProperties {
    /**
     * Keys are written as this prefix plus the field name, for example the prefix followed by
     * .server-addr; relaxed binding also accepts serverAddr for the same field.
     */
    public static final String AVENGERS_INGRESS_SENTINEL_NACOS_DATASOURCE = "avengers.ingress.spring.cloud.sentinel.datasource.nacos";

    /**
     * nacos服务地址
     */
    private String serverAddr;

    /**
     * 命名空间
     */
    private String namespace;

    /**
     * 根据组名分类
     */
    private String groupId;

    /**
     * 数据ID，即dataId
     */
    private String dataId;

    /**
     * 数据类型
     */
    private String dataType;

    /**
     * 规则类型
     */
    private String ruleType;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * Each getter returns the raw bound value, so an unset key yields null.
     */
    public String getServerAddr() {
        return this.serverAddr;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getDataId() {
        return this.dataId;
    }

    public String getDataType() {
        return this.dataType;
    }

    public String getRuleType() {
        return this.ruleType;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Spring's binder fills the fields through these setters, so a field without a setter would
     * never be bound and would stay null.
     */
    public void setServerAddr(final String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void setNamespace(final String namespace) {
        this.namespace = namespace;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setDataId(final String dataId) {
        this.dataId = dataId;
    }

    public void setDataType(final String dataType) {
        this.dataType = dataType;
    }

    public void setRuleType(final String ruleType) {
        this.ruleType = ruleType;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "NacosDataSourceProperties(serverAddr=" + this.getServerAddr() + ", namespace=" + this.getNamespace() + ", groupId=" + this.getGroupId() + ", dataId=" + this.getDataId() + ", dataType=" + this.getDataType() + ", ruleType=" + this.getRuleType() + ", username=" + this.getUsername() + ", password=" + this.getPassword() + ")";
    }

}
