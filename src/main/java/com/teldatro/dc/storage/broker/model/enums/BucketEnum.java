/*
 * Catalogues the known buckets by name, index, permission and provider, and answers lookups by
 * bucket name. isPublic decides in three steps: the "aws" storage type is never public, any name
 * listed in AwsBucketEnum is public, and otherwise the bucket's own permission string decides,
 * with unknown names not public. BusinessBucketEnum and BucketDomainEnum refer to these constants,
 * and getIndex feeds BusinessBucketEnum's index map.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * Each bucket has a name, a numeric index, a permission of "public" or "private", and a provider.
 * Indexes are not unique: OSS_VIDEO_BUCKET and TELDATRO both use 126, and 101 to 106 match ids in
 * AwsBucketEnum.
 */
public enum BucketEnum {
    // 测试桶
    TEST_BUCKET("teldatro-oss-dev", 102, "public", "teldatro"),
    // 默认桶
    DEFAULT_BUCKET("teldatro-oss-default", 101, "public", "teldatro"),

    AI_BUCKET("teldatro-oss-ai", 103, "public", "teldatro"),
    PATROL_BUCKET("teldatro-oss-patrol", 104, "public", "teldatro"),
    OA_BUCKET("teldatro-oss-oa", 105, "public", "teldatro"),
    MARKET_BUCKET("teldatro-oss-market", 106, "public", "teldatro"),
    EXPLORING_STORE_BUCKET("teldatro-oss-exploring-store", 107, "public", "teldatro"),
    WAN_JI_BUCKET("teldatro-oss-wanji", 108, "public", "teldatro"),
    WORK_SHOP_BUCKET("teldatro-oss-workshop", 109, "public", "teldatro"),
    COLLEGE_BUCKET("teldatro-oss-college", 110, "public", "teldatro"),
    PASSENGER_FLOW_BUCKET("teldatro-oss-passenger-flow", 111, "public", "teldatro"),
    DATA_ASSETS_BUCKET("teldatro-oss-data-assets", 112, "public", "teldatro"),
    UNIQUE_BUCKET("teldatro-oss-unique", 113, "public", "teldatro"),
    WEB_SDK_BUCKET("teldatro-web-sdk", 114, "public", "teldatro"),
    DEVICE_BUCKET("teldatro-oss-device", 115, "public", "teldatro"),
    OSS_ROBOT_BUCKET("teldatro-oss-robot", 116, "public", "teldatro"),

    /**
     * Declared out of index order; lookups scan by name and return the first match, so order only
     * matters if two constants ever share a name.
     */
    FIFA_TELDATRO_HUAWEI_DEV_BUCKET("teldatro-filatest", 125, "private", "teldatro"),

    FIFA_DEV_BUCKET("t-pri-az2", 118, "private", "fifa"),
    FIFA_PRO_BUCKET("atpri02-az1", 119, "private", "fifa"),

    AI_TRAINING_BUCKET("teldatro-oss-ai-training", 117, "public", "teldatro"),

    TELDATRO_DEFAULT_DASHU("teldatro-default", 120, "public", "dashu"),

    YIDONG_DEV("app-test-splsb", 121, "private", "yidong"),
    YIDONG_PRO("qly-app-splsb", 122, "private", "yidong"),

    YINMAN("yinman", 123, "public", "teldatro"),

    OPRETAIL_SINGAPORE("teldatro-opretail", 124, "public", "teldatro"),

    OSS_VIDEO_BUCKET("teldatro-oss-video", 126, "public", "teldatro"),

    /**
     * Shares index 126 with OSS_VIDEO_BUCKET, and its name "teldatro" is also module 1 in
     * AwsBucketEnum, so isPublic returns true for it through that table.
     */
    TELDATRO("teldatro", 126, "public", "yun-yidong"),

    OBS_ZHXD("obs-zhxd", 127, "private", "yun-yidong"),

    /**
     * 私有 app 桶
     */
    APP_BUCKET("teldatro-oss-app", 128, "private", "teldatro"),

    MCP_BUCKET("teldatro-mcp", 129, "public", "teldatro"),

    TELDATRO_MINISO_BUCKET("teldatro-miniso", 130, "public", "teldatro"),

    TELDATRO_DEVELOP_BUCKET("teldatro-develop", 131, "private", "teldatro"),

    MINISO_BUCKET("teldatro-oss-miniso", 132, "private", "miniso"),

    TELDATRO_HK("teldatro-hk", 133, "public", "teldatro"),

    TELDATRO_CSC("teldatro-csc", 134, "private", "csc"),

    DESCENTE_DEV_BUCKET("t-pri03-az2", 135, "private", "fifa"),
    DESCENTE_PRO_BUCKET("atpri03-az1", 136, "private", "fifa"),

    TELDATRO_OSS_UPLOAD_BUCKET("teldatro-oss-upload",137, "public", "teldatro"),


    TELDATRO_TOKYO("teldatro-tokyo",138, "private", "teldatro"),
    TELDATRO_DEVICE("teldatro-device",139, "public", "teldatro"),
    TELDATRO_OSS_LINE("teldatro-oss-line",140, "public", "teldatro"),
    // 马来西亚私有桶
    BCG_TELDATRO_PRD_OSS("bcg-teldatro-prd-oss-bucket-01",141,"private","malaysia"),    ;




    /**
     * 桶名称
     */
    private final String bucket;

    /**
     * Read through getIndex; BusinessBucketEnum.getBusinessBucketMap reports each business's
     * bucket by this number.
     */
    private final int index;

    /**
     * 桶的公私有权限
     * <p>
     * public  公有
     * private 私有
     */
    private final String permission;

    /**
     * 桶所属提供方
     */
    private final String provider;

    /**
     * 构造器
     *
     * @param bucket 桶名称
     */
    BucketEnum(String bucket, int index, String permission, String provider) {
        this.permission = permission;
        this.bucket = bucket;
        this.index = index;
        this.provider = provider;
    }

    /**
     * Scans by name, case-sensitive, and returns the first match; unknown names and null give null
     * because the stored name is the receiver of equals.
     */
    public static BucketEnum getBucket (String bucketName) {
        for (BucketEnum bucketEnum : BucketEnum.values()) {
            if (bucketEnum.getBucket().equals(bucketName)) {
                return bucketEnum;
            }
        }
        return null;
    }

    /**
     * Runs the same scan as getBucket but answers true or false, so it equals getBucket(name) !=
     * null.
     */
    public static boolean existsBucket(String bucketName) {
        for (BucketEnum bucketEnum : BucketEnum.values()) {
            if (bucketEnum.getBucket().equals(bucketName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always the default bucket, teldatro-oss-default.
     */
    public static String getTranslateBucketName() {
        return BucketEnum.DEFAULT_BUCKET.getBucket();
    }


    /**
     * 判断是否是公共桶并是否公有
     *
     * @return Boolean false: 私有/不存在该桶  true：公有
     */
    public static boolean isPublic(String bucketName, String storageType) {
        // aws 存储类型一律视为非公有
        if ("aws".equals(storageType)) {
            // "aws" is checked first, so even a bucket marked public, such as "teldatro-oss-dev",
            // is reported not public under that type; a null storage type passes on because the
            // literal is the receiver.
            return false;
        }
        // This must run before the BucketEnum loop. For example, "teldatro-device" appears here, so
        // it returns true before BucketEnum's own permission for it is read.
        for (AwsBucketEnum awsBucketEnum: AwsBucketEnum.values()) {
            // Names present only in AwsBucketEnum, such as "teldatro-cms", also return true here
            // although BucketEnum does not list them.
            if (awsBucketEnum.getModuleName().equals(bucketName)) {
                return true;
            }
        }

        // Reached only for names not in AwsBucketEnum; for example "teldatro-oss-app" is found
        // with permission "private" and returns false, while "teldatro-oss-robot" returns true.
        // The permission check is an exact, case-sensitive match on "public".
        for (BucketEnum bucket: BucketEnum.values()) {
            if (bucket.getBucket().equals(bucketName)) {
                if (bucket.getPermission().equals("public")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Names found in neither enum, and null, end here as not public.
        return false;
    }

    public String getBucket() {
        return bucket;
    }

    public int getIndex() {
        return index;
    }

    public String getPermission() {
        return permission;
    }
}
