/*
 * Upload parameters holding a business code, a file name and a category id, with the storage type
 * passed to the UploadParams constructor.
 */
package com.teldatro.dc.storage.broker.upload;

/**
 * <p>Description: 上传参数Vo </p>
 *
 */
public class StorageUploadVideoParams extends UploadParams {

    /**
     * cateId is a primitive long that no constructor sets, so it reads 0 until setCateId is
     * called.
     */
    private long cateId;
    private String fileName;
    private String businessCode;


    public StorageUploadVideoParams(String storageType, String businessCode, String fileName) {
        super(storageType);
        this.businessCode = businessCode;
        this.fileName = fileName;
    }

    public StorageUploadVideoParams() {

    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public long getCateId() {
        return cateId;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }
}
