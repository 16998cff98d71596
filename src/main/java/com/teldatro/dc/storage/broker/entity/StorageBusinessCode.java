/*
 * Immutable pair used as a grouping key. Equals and hashCode both cover both fields, so two
 * instances with the same type and way fall into the same group.
 */
package com.teldatro.dc.storage.broker.entity;

import java.util.Objects;

/**
 * 存储类型与存储方式（oss、mps）的组合，生产者按它把记录分批
 */
public class StorageBusinessCode {

    private final String storageType;

    private final String storageWay;

    public StorageBusinessCode(String storageType, String storageWay) {
        this.storageType = storageType;
        this.storageWay = storageWay;
    }

    public String getStorageType() {
        return storageType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorageBusinessCode)) {
            return false;
        }
        StorageBusinessCode that = (StorageBusinessCode) o;
        // Objects.equals lets either field be null, and two nulls count as equal.
        return Objects.equals(storageType, that.storageType) && Objects.equals(storageWay, that.storageWay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storageType, storageWay);
    }

    @Override
    public String toString() {
        // For type "aliyun" and way "oss" this gives "aliyun-oss"; a null field prints as "null".
        return storageType + "-" + storageWay;
    }
}
