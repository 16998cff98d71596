/*
 * Maps a marker found in storage URLs to the provider serving them.
 */
package com.teldatro.dc.enums;

public enum StorageUrlEnum {

    /**
     * 根据url标识来获取使用的存储类型
     */
    ALIYUN("aliyuncs", StorageTypeEnum.aliyun),
    ;

    StorageUrlEnum(String urlSign , StorageTypeEnum storage){
        this.urlSign = urlSign;
        this.storage = storage;
    }

    private String urlSign;

    private StorageTypeEnum storage ;

    /**
     * Whole-string match, not a substring search: "aliyuncs" gives aliyun, but a full URL
     * containing it returns null.
     */
    public static StorageTypeEnum getStorageTypeByAccess(String sign){
        for (StorageUrlEnum storageUrl : StorageUrlEnum.values()) {
            if(storageUrl.urlSign.equals(sign)){
                return storageUrl.storage;
            }
        }
        return null ;
    }
}
