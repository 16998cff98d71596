/*
 * Catalogues the object-storage buckets, tagging each with the environment it belongs to and a
 * numeric index. Callers can check whether a name is a known bucket or collect every bucket of one
 * environment; both are linear scans over the constants in declaration order.
 */
package com.teldatro.dc.enums;

import java.util.ArrayList;
import java.util.List;

public enum BucketEnum {

    /**
     * 本地和测试使用桶
     */
    TEST_BUCKET(EnvironmentEnum.DEV, "teldatro-oss-dev", 102),

    /**
     * 默认使用桶
     */
    DEFAULT_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-default",101),

    AI_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-ai", 103),

    PATROL_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-patrol", 104),

    OA_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-oa", 105),

    MARKET_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-market", 106),

    EXPLORING_STORE_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-exploring-store", 107),

    WAN_JI_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-wanji", 108),

    WORK_SHOP_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-workshop", 109),

    COLLEGE_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-college", 110),

    PASSENGER_FLOW_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-passenger-flow", 110),

    DATA_ASSETS_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-data-assets", 111),

    UNIQUE_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-unique", 112),

    WEB_SDK_BUCKET(EnvironmentEnum.PRO, "teldatro-web-sdk", 113),

    DEVICE_BUCKET(EnvironmentEnum.PRO, "teldatro-oss-device", 114),

    ROBOT_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-robot", 115),

    /**
     * 老桶
     */
    TELDATRO_BUCKET(EnvironmentEnum.PRO,"teldatro", 100),

    AI_TRAINING_BUCKET(EnvironmentEnum.PRO,"teldatro-oss-ai-training", 116),

    ;


    BucketEnum(EnvironmentEnum environment, String bucket, int index) {
        this.environment = environment;
        this.bucket = bucket;
        this.index = index;
    }

    /**
     * Environment that getBucketByEnv filters on; every constant here is DEV or PRO, so no bucket
     * belongs to LOCAL.
     */
    private final EnvironmentEnum environment;

    private final String bucket;

    /**
     * Numeric index carried with each bucket; neither lookup in this enum reads it.
     */
    private final int index;

    /**
     * Exact, case-sensitive match of the name against each constant's bucket string; true on the
     * first hit, false if none matches, including for null.
     */
    public static boolean containBucketName(String bucketName) {
        for (BucketEnum bucketEnum : BucketEnum.values()) {
            if (bucketEnum.getBucket().equals(bucketName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list on each call, in declaration order; DEV yields only TEST_BUCKET and LOCAL
     * yields an empty list.
     */
    public static List<BucketEnum> getBucketByEnv(EnvironmentEnum environment) {
        List<BucketEnum> bucketList = new ArrayList<>();
        for (BucketEnum bucketEnum : BucketEnum.values()) {
            if (bucketEnum.environment == environment) {
                bucketList.add(bucketEnum);
            }
        }

        return bucketList;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public String getBucket() {
        return bucket;
    }

    public int getIndex() {
        return index;
    }
}
