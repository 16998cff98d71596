package com.teldatro.dc.storage.broker.model.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload ways of a storage type, by code. None is declared: the producer's accumulator drains each
 * storage type by the buckets of GlobalConfigProperties, and only its unused size-bounded drain
 * asks for ways.
 */
public enum UploadWayEnum {
    /**
     * The semicolon alone ends an empty constant list; with no constants, getCodeByStorage always
     * returns an empty list.
     */
    ;

    private final String code;
    private final int storageType;

    UploadWayEnum(String code, int storageType) {
        this.code = code;
        this.storageType = storageType;
    }

    /**
     * Returns a new mutable list each call, empty when no way matches.
     */
    public static List<String> getCodeByStorage(int storageType) {
        List<String> codes = new ArrayList<>();
        for (UploadWayEnum way : values()) {
            if (way.storageType == storageType) {
                codes.add(way.code);
            }
        }
        return codes;
    }
}
