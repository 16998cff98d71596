/*
 * Temporary credentials for direct upload; Lombok @Data generates getters, setters, equals,
 * hashCode and toString over all six fields.
 */
package com.teldatro.dc.storage.broker.upload;

import lombok.Data;

/**
 * 直传用的临时凭证
 */
@Data
public class StorageUploadAccess {
    private String storageType;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String businessCode;
    private long expireTime;
}
