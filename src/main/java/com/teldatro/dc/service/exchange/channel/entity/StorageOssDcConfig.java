/*
 * Holds the connection and access settings for one object-storage configuration, loaded in a
 * single pass by doFromProperties. Absent keys get defaults, mostly empty strings, with "https"
 * for the protocol and 3600 for the role session expiry. Two flags are set only by an exact
 * lowercase "true", and the business code list is built only when a value is given. Everything
 * else is plain getters and setters over the loaded values.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class StorageOssDcConfig extends ServiceDcConfig{

    private String accessKeyId;

    private String accessKeySecret;

    private String definiteEndpoint;

    private String definiteEndpointInternal;

    private String endpointType;

    private String accessUrl;

    private String accessHost;

    private String accessHostInternal;

    private String bucketName;

    /**
     * Stays null unless a non-empty businessCode value is loaded; callers must handle null.
     */
    private List<String> businessCode;

    private String accessIntranet;

    private String protocol;

    private String regionId;

    private String policy;

    /**
     * Role session expiry as an int, 3600 when the key is absent.
     */
    private int roleSessionExpiration;

    private String type;

    private boolean defaultOss = false;

    private String cdnUrl;

    private String prefixPath;

    private boolean allUrlToken = false;

    /**
     * 缓存控制
     */
    private String cacheControl;



    public StorageOssDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
        // Every key has a default, so absent string settings become "" rather than null, and
        // calling this again overwrites each of them; only protocol defaults to a non-empty value,
        // "https".
        this.accessKeyId = properties.getProperty("accessKeyId", "");
        this.accessKeySecret = properties.getProperty("accessKeySecret", "");
        this.definiteEndpoint = properties.getProperty("definiteEndpoint", "");
        this.definiteEndpointInternal = properties.getProperty("definiteEndpointInternal", "");
        this.accessUrl = properties.getProperty("accessUrl", "");
        this.bucketName = properties.getProperty("bucketName", "");
        this.accessIntranet = properties.getProperty("accessIntranet", "");
        this.protocol = properties.getProperty("protocol", "https");
        this.regionId = properties.getProperty("regionId", "");
        this.type = properties.getProperty("type", "");
        this.policy = properties.getProperty("policy", "");
        // A non-numeric value such as "1h", or digits with surrounding spaces, makes parseInt
        // throw NumberFormatException and aborts the load, leaving cdnUrl and every field loaded
        // after it at their previous values.
        this.roleSessionExpiration = Integer.parseInt(properties.getProperty("roleSessionExpiration", "3600"));
        this.cdnUrl = properties.getProperty("cdnUrl", "");
        this.accessHost = properties.getProperty("accessHost", "");
        this.accessHostInternal = properties.getProperty("accessHostInternal", "");
        this.prefixPath = properties.getProperty("prefixPath", "");
        this.endpointType = properties.getProperty("endpointType", "");
        // Only exact lowercase "true" enables this; "TRUE" or "True" gives false, unlike the
        // case-insensitive parseBoolean used by CheckDcConfig.
        this.allUrlToken = "true".equals(properties.getProperty("allUrlToken", "false"));
        String businessCode = properties.getProperty("businessCode", "");
        // The list is replaced only for a non-empty value, so an absent key keeps the earlier
        // list, which is null on a fresh object.
        if (businessCode != null && !"".equals(businessCode)) {
            // Split on commas without trimming, e.g. "A,B" gives [A, B]; Arrays.asList is
            // fixed-size, so add or remove on this list throws UnsupportedOperationException.
            this.businessCode = Arrays.asList(businessCode.split(","));
        }
        // Same exact-match rule as allUrlToken: only "true" sets the flag.
        this.defaultOss = "true".equals(properties.getProperty("defaultOss", "false"));
        this.cacheControl = properties.getProperty("cacheControl","");
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public boolean isDefaultOss() {
        return defaultOss;
    }

    public void setDefaultOss(boolean defaultOss) {
        this.defaultOss = defaultOss;
    }

    /**
     * Returns the stored list itself, which may be null or fixed-size.
     */
    public List<String> getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(List<String> businessCode) {
        this.businessCode = businessCode;
    }

    public boolean isAllUrlToken() {
        return allUrlToken;
    }

    public void setAllUrlToken(boolean allUrlToken) {
        this.allUrlToken = allUrlToken;
    }

    public String getEndpointType() {
        return endpointType;
    }

    public void setEndpointType(String endpointType) {
        this.endpointType = endpointType;
    }

    public String getPrefixPath() {
        return prefixPath;
    }

    public void setPrefixPath(String prefixPath) {
        this.prefixPath = prefixPath;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getAccessIntranet() {
        return accessIntranet;
    }

    public void setAccessIntranet(String accessIntranet) {
        this.accessIntranet = accessIntranet;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getDefiniteEndpoint() {
        return definiteEndpoint;
    }

    public void setDefiniteEndpoint(String definiteEndpoint) {
        this.definiteEndpoint = definiteEndpoint;
    }

    public String getDefiniteEndpointInternal() {
        return definiteEndpointInternal;
    }

    public void setDefiniteEndpointInternal(String definiteEndpointInternal) {
        this.definiteEndpointInternal = definiteEndpointInternal;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public int getRoleSessionExpiration() {
        return roleSessionExpiration;
    }

    public void setRoleSessionExpiration(int roleSessionExpiration) {
        this.roleSessionExpiration = roleSessionExpiration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccessHost() {
        return accessHost;
    }

    public void setAccessHost(String accessHost) {
        this.accessHost = accessHost;
    }

    public String getAccessHostInternal() {
        return accessHostInternal;
    }

    public void setAccessHostInternal(String accessHostInternal) {
        this.accessHostInternal = accessHostInternal;
    }
}
