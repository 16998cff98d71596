/*
 * Holds temporary storage credentials (access key id, key secret, security token), a business code
 * and an expiry time on top of the storage type. It turns them into a StorageUploadAccess for the
 * caller. Only the storage type reaches the parent; path and bucket name stay null.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.upload.StorageUploadAccess;

public class StsTokenResult extends ExchangeResult {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    private String businessCode;

    /**
     * A primitive long, so it stays 0 when a constructor does not set it.
     */
    private long expireTime;

    public StsTokenResult() {

    }


    /**
     * The parameter order differs from the field order: businessCode comes second, before the key
     * id, secret and token.
     */
    public StsTokenResult(String storageType, String businessCode, String accessKeyId, String accessKeySecret, String securityToken, long expireTime) {
        super(storageType);
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.businessCode = businessCode;
        this.expireTime = expireTime;
    }

    /**
     * Same as the six-argument form but without an expiry, so expireTime stays 0.
     */
    public StsTokenResult(String storageType, String businessCode, String accessKeyId, String accessKeySecret, String securityToken) {
        super(storageType);
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.businessCode = businessCode;
    }

    @Override
    public StorageUploadAccess toStsUploadAccess() {
        // The parent sets only the storage type; the credential fields and the expiry are copied
        // after it. A 0 expiry is copied too when none was given.
        StorageUploadAccess uploadAccess = super.toStsUploadAccess();
        uploadAccess.setAccessKeyId(this.accessKeyId);
        uploadAccess.setAccessKeySecret(this.accessKeySecret);
        uploadAccess.setSecurityToken(this.securityToken);
        uploadAccess.setBusinessCode(this.businessCode);
        uploadAccess.setExpireTime(this.expireTime);
        return uploadAccess;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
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

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
