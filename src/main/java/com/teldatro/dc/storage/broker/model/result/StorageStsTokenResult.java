/*
 * Temporary credential set, built empty and filled only through setters. The string fields start
 * null and expireTime starts at 0 until set.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 临时凭证
 */
public class StorageStsTokenResult extends OssUploadResult {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    private String arn;

    private String assumeRoleId;

    /**
     * As a primitive long, an unset expiry reads as 0 rather than null, so 0 cannot be told apart
     * from never set.
     */
    private long expireTime;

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

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public String getAssumeRoleId() {
        return assumeRoleId;
    }

    public void setAssumeRoleId(String assumeRoleId) {
        this.assumeRoleId = assumeRoleId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
