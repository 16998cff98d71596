/*
 * Request for temporary upload credentials: a storage type held by UploadParams and a business
 * code that is final with no setter, so it is fixed at construction.
 */
package com.teldatro.dc.storage.broker.upload;

/**
 * 申请临时上传凭证
 */
public class StorageTemporaryKeyParams extends UploadParams {

    private final String businessCode;

    public StorageTemporaryKeyParams(String storageType, String businessCode) {
        super(storageType);
        this.businessCode = businessCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }
}
