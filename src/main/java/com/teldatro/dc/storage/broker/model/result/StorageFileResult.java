/*
 * Pairs a local File with the request id and eTag from fetching it.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.File;

/**
 * @Description 下载到本地的文件
 */
public class StorageFileResult extends OssUploadResult {

    private File file;

    public StorageFileResult(File file, String requestId, String eTag) {
        // The parent takes eTag before requestId, the reverse of this constructor's order.
        super(eTag, requestId);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
