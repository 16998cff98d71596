/*
 * Resolves an access domain to a constant holding a bucket name and storage type by scanning the
 * declared constants in order.
 */
package com.teldatro.dc.enums;

public enum SpecialDomainEnum {

    ;

    SpecialDomainEnum(String bucketName) {
        this.bucketName = bucketName;
    }


    private String bucketName;

    private String domainName;

    private StorageTypeEnum storageType;

    /**
     * Compares each constant's domainName with the argument and returns the first match, or null
     * when no constant matches.
     */
    public static SpecialDomainEnum getBucketName(String access) {
        for (SpecialDomainEnum specialDomain : SpecialDomainEnum.values()) {
            if (specialDomain.domainName.equals(access)) {
                return specialDomain;
            }
        }
        return null;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDomainName() {
        return domainName;
    }

    public StorageTypeEnum getStorageType() {
        return storageType;
    }
}
