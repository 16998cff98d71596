/*
 * Serializable base result holding the storage type and module name that BatchFileResult and
 * CustMultiResult inherit; CustMultiResult overwrites both each time it merges another result.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.Serializable;

public class UploadResult implements Serializable {
    private static final long serialVersionUID = 6385312342990566085L;

    /**
     * @Description 存储类型
     */
    private String storageType;


    private String moduleName;


    public UploadResult(String storageType, String moduleName) {
        this.storageType = storageType;
        this.moduleName = moduleName;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public UploadResult() {
    }


    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
