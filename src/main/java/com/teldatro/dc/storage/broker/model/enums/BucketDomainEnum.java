/*
 * Gives a CDN domain for a few buckets from BucketEnum, each tied to the storage-type key that
 * StorageTypeEnum.ALIYUN supplies; the market and app buckets share one domain.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * @Description 储存桶域名
 */
public enum BucketDomainEnum {
    CDN_TELDATRO_OSS_DEV(BucketEnum.TEST_BUCKET, "https://oss-cdn-test.storage.example", StorageTypeEnum.ALIYUN.getKey()),
    CDN_MARKET_BUCKET(BucketEnum.MARKET_BUCKET, "https://oss-cdn.storage.example", StorageTypeEnum.ALIYUN.getKey()),
    CDN_APP_BUCKET(BucketEnum.APP_BUCKET, "https://oss-cdn.storage.example", StorageTypeEnum.ALIYUN.getKey());

    private BucketEnum bucketEnum;

    private String domain;

    private String storageType;


    BucketDomainEnum(BucketEnum bucketEnum, String domain, String storageType) {
        this.bucketEnum = bucketEnum;
        this.domain = domain;
        this.storageType = storageType;
    }

    /**
     * Matches on bucket name only and ignores storage type; "teldatro-oss-app" gives the shared
     * CDN domain, while any unlisted name or null gives null.
     */
    public static String getDomain(String bucketName) {
        for (BucketDomainEnum bucketDomainEnum : BucketDomainEnum.values()) {
            if (bucketDomainEnum.bucketEnum.getBucket().equals(bucketName)) {
                return bucketDomainEnum.getDomain();
            }
        }
        return null;
    }

    /**
     * Unlike getDomain, both the bucket name and the storage type must match exactly, so a listed
     * bucket under another storage type is not treated as a CDN bucket.
     */
    public static boolean isCdnBucket(String bucketName, String storageType) {
        for (BucketDomainEnum bucketDomainEnum : BucketDomainEnum.values()) {
            if (bucketDomainEnum.bucketEnum.getBucket().equals(bucketName) && bucketDomainEnum.storageType.equals(storageType)) {
                return true;
            }
        }
        return false;
    }

    public BucketEnum getBucketEnum() {
        return this.bucketEnum;
    }

    public String getDomain() {
        return this.domain;
    }
}
