/*
 * Carries the file URL to overwrite together with the local File that replaces it.
 */
package com.teldatro.dc.storage.broker.upload;

import java.io.File;

/**
 * 文件覆盖
 */
public class StorageCoverParams extends StorageFileUrlParams {
    public StorageCoverParams(String fileUrl, File file) {
        super(fileUrl, file);
    }
}
