/*
 * Maps known access hosts to their bucket name and storage type, so a URL can be classified by a
 * substring match against each constant's host. The lookup scans constants in declaration order
 * and returns the first hit.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum StorageTypeUrlEnum {
    HUAWEI_FILE_DEV("cfa-test.customer-a.example","t-pri-az2", StorageTypeEnum.HUAWEI),
    HUAWEI_FILE_DEV_TEST("t-pri-az2.obs.cloud-a.example","t-pri-az2", StorageTypeEnum.HUAWEI),
    HUAWEI_FILE_PRO_TEST("atpri02-az1.obs.cloud-a.example","atpri02-az1", StorageTypeEnum.HUAWEI),
    HUAWEI_TELDATRO_DEV_TEST("cfa-test.maker.example","bucket-test", StorageTypeEnum.HUAWEI),
    QINIU_TELDATRO_PRO("wdzobs.customer-b.example","qly-app-splsb", StorageTypeEnum.QINIU),
    QINIU_TELDATRO_DEV("stageandmu.customer-b.example:8182/qiniu","qapp-test-splsb", StorageTypeEnum.QINIU),
    QINIU_TELDATRO_IP_DEV("203.0.113.10:8182/qiniu","qapp-test-splsb", StorageTypeEnum.QINIU),
    HUAWEI_OBS_ZHXD_DEV("obs-zhxd.obs.customer-c.example","obs-zhxd", StorageTypeEnum.HUAWEI),
    HUAWEI_FILA_TELDATRO_DEV("bucket-test.obs.cloud-b.example","bucket-test", StorageTypeEnum.HUAWEI),
    HUAWEI_YUN_YIDONG_DEV("smartshop.customer-d.example","obs-zhxd", StorageTypeEnum.HUAWEI)
    ;

    /**
     * Matched as a substring and may include a port and path prefix, so each value must not occur
     * inside another entry's URLs.
     */
    private String accessUrl;

    /**
     * Several constants share a bucket name, so a bucket alone does not identify the constant.
     */
    private String bucketName;

    private StorageTypeEnum storageType;

    StorageTypeUrlEnum(String accessUrl, String bucketName,StorageTypeEnum storageType) {
        this.accessUrl = accessUrl;
        this.bucketName = bucketName;
        this.storageType = storageType;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getBucketName() {
        return bucketName;
    }


    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    public static StorageTypeUrlEnum getStorageTypeByUrl(String accessUrl){
        for (StorageTypeUrlEnum storageTypeUrlEnum:StorageTypeUrlEnum.values()) {
            // A plain contains test: any URL with the host anywhere in it matches, and a null
            // argument throws NullPointerException.
            if(accessUrl.contains(storageTypeUrlEnum.getAccessUrl())){
                return storageTypeUrlEnum;
            }
        }
        // An unknown URL yields null rather than an exception, so callers must check the result.
        return null;
    }
}
