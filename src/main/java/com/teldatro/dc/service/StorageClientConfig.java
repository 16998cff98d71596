/*
 * Mutable settings holder for a storage client, extending ServiceDcConfig with a key pair, several
 * endpoint variants, bucket and access URL, intranet and https switches, a region type, a part
 * size and a token. It also holds a separate OCR key pair and endpoint. Each field is a private
 * value behind a getter and setter that assign without checks, so whoever builds the object must
 * fill in every value a consumer reads before passing it on.
 */
package com.teldatro.dc.service;

import com.teldatro.dc.entity.ServiceDcConfig;

/**
 * Only the name goes to the superclass constructor; everything declared here is set afterwards
 * through setters.
 */
public class StorageClientConfig extends ServiceDcConfig {
    /**
     * AccessKeyId,私有。
     */
    private String accessKeyId;

    /**
     * AccessKeySecret,私有。
     */
    private String accessKeySecret;

    /**
     * endpoint
     */
    private String endpoint;
    /**
     * 私有集群的连接地址
     */
    private String definiteEndpoint;

    /**
     * Kept apart from definiteEndpoint and read only through its own getter, so a consumer can
     * pick either address.
     */
    private String definiteEndpointInternal;

    /**
     * The OCR key id, secret and endpoint are separate from the storage credentials, so one object
     * can carry both sets without one overwriting the other.
     */
    private String ocrAccessKeyId;

    private String ocrAccessKeySecret;

    private String ocrEndpoint;

    /**
     * 存放域名：bucket.endpoint
     */
    private String accessUrl;

    /**
     * bucket名称 , 私有。
     */
    private String bucketName;

    /**
     * 云平台内网访问，私有
     */
    private String accessIntranet;

    /**
     * https，私有
     */
    private String https;

    /**
     * 地域，私有
     */
    private String type;

    /**
     * 分片大小，私有
     */
    private int part;

    /**
     * 服务的授权令牌
     */
    private String power;

    public String getOcrAccessKeyId() {
        return ocrAccessKeyId;
    }

    public void setOcrAccessKeyId(String ocrAccessKeyId) {
        this.ocrAccessKeyId = ocrAccessKeyId;
    }

    public String getOcrAccessKeySecret() {
        return ocrAccessKeySecret;
    }

    public void setOcrAccessKeySecret(String ocrAccessKeySecret) {
        this.ocrAccessKeySecret = ocrAccessKeySecret;
    }

    public String getOcrEndpoint() {
        return ocrEndpoint;
    }

    public void setOcrEndpoint(String ocrEndpoint) {
        this.ocrEndpoint = ocrEndpoint;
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

    /**
     * Returned as a String rather than a boolean, so callers must interpret its text themselves;
     * it stays null until set.
     */
    public String getHttps() {
        return https;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A primitive int, so an object whose setter was never called reports 0 here rather than null.
     */
    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    /**
     * Returns the token exactly as the setter stored it; nothing here checks or refreshes it.
     */
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Only the superclass receives the name; every String field here starts null and part starts
     * at 0 until its setter runs.
     */
    public StorageClientConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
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

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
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
}
