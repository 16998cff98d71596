/*
 * Selects the archive bucket for a customer by environment and region. Each customer has one
 * constant per environment, all in the mainland region on aliyun storage, and the constants for
 * one customer share its bucket name and index, so only the environment differs between them.
 * getBucketCodeByCustomer needs all three keys to match and returns the whole constant, from which
 * callers read bucket, storage type and index.
 */
package com.teldatro.dc.enums;

public enum CustomerArchiveEnum {
    /**
     * 国内客户专用归档桶
     */
    DASHU_ARCHIVE_LOCAL(EnvironmentEnum.LOCAL, RegionEnum.MAINLAND, "dashu", StorageTypeEnum.aliyun, "dashu-archive", 201),


    DASHU_ARCHIVE_PRO(EnvironmentEnum.PRO, RegionEnum.MAINLAND, "dashu", StorageTypeEnum.aliyun, "dashu-archive", 201),

    DASHU_ARCHIVE_DEV(EnvironmentEnum.DEV, RegionEnum.MAINLAND, "dashu", StorageTypeEnum.aliyun, "dashu-archive", 201),

    /**
     * 国内自有归档桶
     */
    TELDATRO_ARCHIVE_LOCAL(EnvironmentEnum.LOCAL, RegionEnum.MAINLAND, "teldatro", StorageTypeEnum.aliyun, "teldatro-archive", 202),

    TELDATRO_ARCHIVE_DEV(EnvironmentEnum.DEV, RegionEnum.MAINLAND, "teldatro", StorageTypeEnum.aliyun, "teldatro-archive", 202),

    TELDATRO_ARCHIVE_PRO(EnvironmentEnum.PRO, RegionEnum.MAINLAND, "teldatro", StorageTypeEnum.aliyun, "teldatro-archive", 202),

    ;

    CustomerArchiveEnum(EnvironmentEnum environment, RegionEnum region, String customer, StorageTypeEnum storageTypeEnum, String bucket,int index) {
        this.environment = environment;
        this.region = region;
        this.customer = customer;
        this.storageType = storageTypeEnum;
        this.bucket = bucket;
        this.index = index;
    }

    private final EnvironmentEnum environment;

    private final RegionEnum region;

    private final String customer;

    private final StorageTypeEnum storageType;

    private final String bucket;



    /**
     * Same value for every environment of one customer, 201 or 202, so it tells customers apart
     * but not environments.
     */
    private final int index;

    /**
     * All three keys must be equal; a region other than MAINLAND, or a customer with no constants,
     * returns null, and the first match in declaration order wins.
     */
    public static CustomerArchiveEnum getBucketCodeByCustomer(EnvironmentEnum environment, RegionEnum region, String customer){
        for (CustomerArchiveEnum bucketEnum : CustomerArchiveEnum.values()) {
            if(bucketEnum.environment.equals(environment)
                    && bucketEnum.region.equals(region)
                    && bucketEnum.customer.equals(customer)){
                return bucketEnum ;
            }
        }
        return null ;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public RegionEnum getRegion() {
        return region;
    }

    public String getCustomer() {
        return customer;
    }

    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    public String getBucket() {
        return bucket;
    }

    public int getIndex() {
        return index;
    }
}
