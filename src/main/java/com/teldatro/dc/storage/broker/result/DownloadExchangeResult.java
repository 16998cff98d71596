/*
 * Wraps a fetched local File, optionally with its storage type, bucket and path.
 */
package com.teldatro.dc.storage.broker.result;

import java.io.File;

/**
 * 下载到本地的文件
 */
public class DownloadExchangeResult extends ExchangeResult {

    private final File file;

    public DownloadExchangeResult(File file) {
        this.file = file;
    }

    public DownloadExchangeResult(File file, String storageType, String bucketName, String path) {
        // Passes path before bucketName, the reverse of this constructor's own parameter order.
        super(storageType, path, bucketName);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
