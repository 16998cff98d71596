/*
 * A single shared instance holds a concurrent set, so storage types can be added and read from
 * several threads at once.
 */
package com.teldatro.dc.storage.broker.entity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内已启用的存储类型（配置了媒体处理的云服务商），生产者只接受这些类型的记录
 */
public class StorageOssMetaData {

    private static final StorageOssMetaData INSTANCE = new StorageOssMetaData();

    private final Set<String> supportStorageType = ConcurrentHashMap.newKeySet();

    public static StorageOssMetaData getInstance() {
        return INSTANCE;
    }

    public Set<String> getSupportStorageType() {
        return supportStorageType;
    }

    /**
     * Adding a type that is already present changes nothing.
     */
    public void addSupportStorageType(String storageType) {
        supportStorageType.add(storageType);
    }
}
