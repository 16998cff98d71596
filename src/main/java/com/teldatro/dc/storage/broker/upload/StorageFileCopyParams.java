/*
 * Parameters for copying a stored file. The source location goes to the parent constructor,
 * toPath, toBucketName and toStorageType describe the destination, and businessCode is carried
 * alongside.
 */
package com.teldatro.dc.storage.broker.upload;

/**
 * <p>Description: 文件复制参数 </p>
 *
 */
public class StorageFileCopyParams extends StorageFileUrlParams {
    private String businessCode;
    private String toPath;
    private String toBucketName;
    private String toStorageType;

    public StorageFileCopyParams(String fileUrl, String bucketName, String path, String storageType, String businessCode, String toPath, String toStorageType) {
        super(fileUrl, bucketName, path, storageType);
        this.businessCode = businessCode;
        this.toPath = toPath;
        this.toStorageType = toStorageType;
    }

    /**
     * The constructor takes no destination bucket, so this stays null until setToBucketName is
     * called.
     */
    public String getToBucketName() {
        return toBucketName;
    }

    public void setToBucketName(String toBucketName) {
        this.toBucketName = toBucketName;
    }

    /**
     * Overrides the parent accessor, so reads through either type return this class's own field,
     * which the constructor fills.
     */
    @Override
    public String getBusinessCode() {
        return businessCode;
    }

    @Override
    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getToPath() {
        return toPath;
    }

    public void setToPath(String toPath) {
        this.toPath = toPath;
    }

    public String getToStorageType() {
        return toStorageType;
    }

    public void setToStorageType(String toStorageType) {
        this.toStorageType = toStorageType;
    }
}
