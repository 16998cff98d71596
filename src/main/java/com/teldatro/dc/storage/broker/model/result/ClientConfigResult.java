/*
 * Immutable bundle of one request's endpoint, credentials, URL flag, time, bucket and path, all
 * set once by the constructor. There are no setters. getKey joins the four connection values into
 * the string used to share a client.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 单次请求自带的客户端配置（临时凭证、目标 bucket 及路径）
 */
public class ClientConfigResult {

    private String endpoint;

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    /**
     * 上传后是否需要返回访问链接
     */
    private boolean urlExists;

    private long time;

    private String bucketName;

    private String path;

    public ClientConfigResult(String endpoint, String accessKeyId, String accessKeySecret, String securityToken,
                              boolean urlExists, long time, String bucketName, String path) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.urlExists = urlExists;
        this.time = time;
        this.bucketName = bucketName;
        this.path = path;
    }

    /**
     * 同一 endpoint 与同一组凭证共用一个客户端
     */
    public String getKey() {
        // Values are joined with '|' in this fixed order, and a null prints as the text null.
        // Example: endpoint e, id i, secret s and token t give "e|i|s|t". Configs differing only
        // in bucket, path, time or URL flag get the same key.
        return endpoint + "|" + accessKeyId + "|" + accessKeySecret + "|" + securityToken;
    }

    public boolean isUrlExists() {
        return urlExists;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getTime() {
        return time;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPath() {
        return path;
    }
}
