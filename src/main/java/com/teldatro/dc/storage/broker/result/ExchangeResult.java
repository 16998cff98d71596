/*
 * Base result of a storage operation, holding storage type, path and bucket name. It has one
 * method per target view (sequel file, custom result, transfer state, file state, upload access),
 * and each copies the relevant fields into a new object. Subclasses override these methods: they
 * call the base version first, then add or overwrite fields, so the base sets the common part of
 * each view.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;
import com.teldatro.dc.storage.broker.state.FileState;
import com.teldatro.dc.storage.broker.state.TransState;
import com.teldatro.dc.storage.broker.upload.StorageUploadAccess;

public class ExchangeResult {

    private String storageType;

    private String path;

    private String bucketName;

    /**
     * This flag is only stored; none of the conversion methods copy it.
     */
    private boolean urlExists;


    public ExchangeResult(String storageType, String path, String bucketName) {
        this.storageType = storageType;
        this.path = path;
        this.bucketName = bucketName;

    }

    /**
     * Leaves every field null. Subclass constructors without an explicit super call end up here
     * and set fields through setters, if at all.
     */
    public ExchangeResult() {

    }

    public ExchangeResult(String storageType) {
        this.storageType = storageType;
    }

    /**
     * The bucket name is written to moduleName, both in this view and in toCustResult.
     */
    public SequelFileResult toSequelFileResult() {
        SequelFileResult result = new SequelFileResult();
        result.setStorageType(storageType);
        result.setPath(path);
        result.setModuleName(bucketName);
        return result;
    }

    public CustResult toCustResult() {
        CustResult custResult = new CustResult();
        custResult.setStorageType(storageType);
        custResult.setPath(path);
        custResult.setModuleName(bucketName);
        return custResult;
    }

    /**
     * Only the storage type is copied; path and bucket name are not part of this view.
     */
    public TransState toTransState() {
        TransState transState = new TransState();
        transState.setStorageType(storageType);
        return transState;
    }

    /**
     * The storage type goes into the fileState field; StateExchangeResult overwrites it afterwards
     * with its name.
     */
    public FileState toFileState() {
        FileState fileState = new FileState();
        fileState.setFileState(storageType);
        return fileState;
    }

    public StorageUploadAccess toStsUploadAccess() {
        StorageUploadAccess storageUploadAccess = new StorageUploadAccess();
        storageUploadAccess.setStorageType(storageType);
        return storageUploadAccess;
    }

    public boolean isUrlExists() {
        return urlExists;
    }

    public void setUrlExists(boolean urlExists) {
        this.urlExists = urlExists;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
