/*
 * Download request parameters. The source is named either by a file URL or by bucket, path and
 * storage type, and storagePath holds where the download goes.
 */
package com.teldatro.dc.storage.broker.upload;

/**
 * <p>下载接口参数 </p>
 *
 */
public class StorageDownloadParams extends StorageFileUrlParams{

    private String storagePath;
    private int downloadWay;

    public StorageDownloadParams(String fileUrl, String storagePath) {
        super(fileUrl);
        this.storagePath = storagePath;
    }

    /**
     * storageType and path arrive here in the opposite order to the parent constructor, which
     * takes path before storageType.
     */
    public StorageDownloadParams(String bucketName, String storageType, String path, String storagePath) {
        super(bucketName, path, storageType);
        this.storagePath = storagePath;
    }

    public int getDownloadWay() {
        return downloadWay;
    }

    /**
     * No constructor sets downloadWay, so it reads 0 until this is called.
     */
    public void setDownloadWay(int downloadWay) {
        this.downloadWay = downloadWay;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }
}
