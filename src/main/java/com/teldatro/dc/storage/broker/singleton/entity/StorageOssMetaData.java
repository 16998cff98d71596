/*
 * Keeps storage-type and business-code metadata in one shared instance, created lazily through a
 * nested holder class. Only threadNum gets a value at construction; the other fields stay null
 * until set.
 */
package com.teldatro.dc.storage.broker.singleton.entity;

import lombok.Data;

import java.util.Map;
import java.util.Set;

@Data
public class StorageOssMetaData {

    /**
     * 支持的存储类型：1->minio, 2->service
     */
    private Set<Integer> supportStorageType;

    /**
     * key为存储类型，value为所有业务码
     */
    private Map<Integer, Set<String>> storageBusinessCodeMap;

    private int threadNum;

    private StorageOssMetaData() {
        // Twice the processor count taken when the instance is built; for example, 8 available
        // processors give 16.
        this.threadNum = Runtime.getRuntime().availableProcessors() * 2;
    }

    private static class StorageOssMetaDataInstance {

        private static final StorageOssMetaData PROPERTIES = new StorageOssMetaData();

    }

    /**
     * Every call returns the same instance.
     */
    public static StorageOssMetaData getInstance() {
        return StorageOssMetaData.StorageOssMetaDataInstance.PROPERTIES;
    }
}
