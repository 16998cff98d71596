/*
 * Binds business codes to storage buckets from BucketEnum and answers lookups by code:
 * getTrueBucket resolves one code to its bucket, and containBusiness tests membership with the
 * same case-sensitive scan. The other static methods build a fresh collection on each call from
 * the constants in declaration order: a list and a set of codes, a map from code to bucket index,
 * a map from code to bucket name, and a map that sends every code to one bucket name the caller
 * gives. Nothing is cached, so each call walks all constants.
 */
package com.teldatro.dc.storage.broker.model.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 业务绑定的桶
 */
public enum BusinessBucketEnum {
    /**
     * Maps a business code (first argument) and a display label to a bucket. Several businesses
     * share one bucket, and labels repeat: IMAGE_CENTER and TELDATRO_HOTSPOT both use "热点". Lookups
     * match on the business code, so codes must stay unique; on a duplicate, lookups return the
     * first entry, while the map builders keep the last.
     */
    CLOUD_WATCH("cloud-watch",                                  "云值守",BucketEnum.DEFAULT_BUCKET),
    OPEN_PAAS("open-paas",                                      "小鸟AI（菊花码批量生成）", BucketEnum.DEFAULT_BUCKET),
    PAAS_CMS("paas-cms",                                        "paas后台", BucketEnum.DEFAULT_BUCKET),
    OA_FRONT("oa-front",                                        "OA前端上传", BucketEnum.OA_BUCKET),
    BIRD_EXPLORE_STORE("teldatro-bird-explore-store",             "小鸟探店", BucketEnum.EXPLORING_STORE_BUCKET),
    MARKET("teldatro-market",                                    "营销", BucketEnum.MARKET_BUCKET),
    MARKET_TEMPLATE("market-template",                          "营销模板", BucketEnum.MARKET_BUCKET),
    BASIC_PLATFORM("teldatro-basic-platform",                    "基础平台", BucketEnum.DEFAULT_BUCKET),
    AI("teldatro-ai",                                            "AI巡店", BucketEnum.AI_BUCKET),
    AI_OPEN_PLATFORM("ai-open-platform",                        "AI开放平台", BucketEnum.AI_BUCKET),
    WAN_JI("teldatro-wanji",                                     "万集", BucketEnum.WAN_JI_BUCKET),
    SMART_WORKSHOP("shopweb-smart-workshop",                    "智慧车间", BucketEnum.WORK_SHOP_BUCKET),
    AI_SUPPORTS("ai-supports",                                  "AI文生图",   BucketEnum.DEFAULT_BUCKET),
    POS_BUSINESS("teldatro-pos",                                 "POS业务", BucketEnum.DEFAULT_BUCKET),
    INSPECTION_BUSINESS("inspection",                           "巡店任务", BucketEnum.PATROL_BUCKET),
    COLLEGE_WORK("college",                                     "掌上学院", BucketEnum.COLLEGE_BUCKET),
    PASSENGER_FLOW("teldatro-passenger-flow",                    "客流项目", BucketEnum.PASSENGER_FLOW_BUCKET),
    TELDATRO_BBS("teldatro-bbs",                                  "bbs项目", BucketEnum.DEFAULT_BUCKET),
    DATA_ASSETS("teldatro-data-assets",                          "数据资产", BucketEnum.DATA_ASSETS_BUCKET),
    WEB_SDK("web-sdk",                                          "web-sdk存放", BucketEnum.WEB_SDK_BUCKET),
    SIGN_IN("sign-in",                                          "签到", BucketEnum.OA_BUCKET),
    WORKING_CIRCLE("working-circle",                            "工作圈", BucketEnum.OA_BUCKET),
    SHORT_VIDEO("short-video",                                  "短视频", BucketEnum.DEFAULT_BUCKET),
    TELDATRO_INTERNAL_PROMOTION("teldatro-internal-promotion",    "职位内推", BucketEnum.DEFAULT_BUCKET),
    TELDATRO_MOTION_DETECTION("teldatro-motion-detection",        "移动侦测", BucketEnum.DEVICE_BUCKET),
    APPROVAL("approval",                                        "审批", BucketEnum.OA_BUCKET),
    /**
     * Shares the label "开店流程" with STORE_OPENING, which uses the same OA_BUCKET, so the label
     * cannot identify a single business.
     */
    SOP("sop",                                                  "开店流程", BucketEnum.OA_BUCKET),
    PRODUCT_DEVELOP("product-develop",                          "新品开发", BucketEnum.OA_BUCKET),
    COINS("coins",                                              "金币", BucketEnum.OA_BUCKET),
    STORE_PAPER("storepaper",                                   "店报", BucketEnum.OA_BUCKET),
    AVENGERS("avengers",                                        "智能平台", BucketEnum.DEFAULT_BUCKET),
    QUESTION_NAIRE("questionnaire",                             "调查问卷", BucketEnum.OA_BUCKET),
    ROBOT("robot",                                              "机器人", BucketEnum.OSS_ROBOT_BUCKET),
    DC_JARVIS4J("dc-jarvis4j",                                  "RAG", BucketEnum.DEFAULT_BUCKET),
    OA_TASK("oa-task",                                          "oa任务", BucketEnum.OA_BUCKET),
    TELDATRO_REVIEW("teldatro-review",                            "点评", BucketEnum.DEFAULT_BUCKET),
    TELDATRO_HOTSPOT("teldatro-hotspot",                          "热点", BucketEnum.PASSENGER_FLOW_BUCKET),
    IMAGE_CENTER("image-center",                                "热点", BucketEnum.PATROL_BUCKET),
    STORE_OPENING("store-opening",                              "开店流程", BucketEnum.OA_BUCKET),
    AI_ALGO("ai-algo",                                          "AI算法", BucketEnum.AI_TRAINING_BUCKET),
    /**
     * Points at OSS_VIDEO_BUCKET, whose index 126 is also used by the "teldatro" bucket, so
     * getBusinessBucketMap gives "oa-minivideo" the value 126, which alone cannot tell these two
     * buckets apart.
     */
    OA_MINI_VIDEO("oa-minivideo",                               "第零页小视频", BucketEnum.OSS_VIDEO_BUCKET),
    TOTO("toto",                                                "toto", BucketEnum.OA_BUCKET),
    QUICK_DECORATION("quick-decoration",                        "施工平台的小程序-万店快装", BucketEnum.DATA_ASSETS_BUCKET),
    INSPECTION_TEMP("insp-temp",                                "巡店临时", BucketEnum.PATROL_BUCKET),
    MEI_FANG_JI("mfj",                                          "美方汲", BucketEnum.WAN_JI_BUCKET),
    AI_ROBOT("ai-robot",                                        "ai机器人", BucketEnum.OSS_ROBOT_BUCKET),
    MARKET_LOG("market-log",                                    "营销电视日志", BucketEnum.MARKET_BUCKET),
    ON_DUTY("on-duty",                                          "云值守-商品库", BucketEnum.WAN_JI_BUCKET),
    EI_CENTER("ei-center",                                      "导入导出中心", BucketEnum.DEFAULT_BUCKET),
    /**
     * APP_BUCKET is marked private, so BucketEnum.isPublic reports false for it, while
     * BucketDomainEnum still lists it with a CDN domain.
     */
    APP_VERSIONS("app-versions",                                "app包存储", BucketEnum.APP_BUCKET),
    STORE_OPERATION("store-operation",                          "店务", BucketEnum.DEFAULT_BUCKET),
    HIGHLIGHTS("highlights",                                    "精彩瞬间", BucketEnum.DEFAULT_BUCKET),
    /**
     * The "mcp" business code maps to DEFAULT_BUCKET, not to MCP_BUCKET; only AI_ASSISTANT uses
     * MCP_BUCKET.
     */
    MCP("mcp",                                                  "mcp", BucketEnum.DEFAULT_BUCKET),
    AI_ASSISTANT("ai-assistant",                                "AI助手", BucketEnum.MCP_BUCKET),
    COURSEWARE("courseware",                                    "课件", BucketEnum.OA_BUCKET),
    LUCKY_CAT("lucky-cat",                                      "招财猫", BucketEnum.WAN_JI_BUCKET),
    NUMBER_EXTENSION("number-ex",                               "数拓", BucketEnum.MARKET_BUCKET),
    STORE_SOUND("store-sound",                                  "电音", BucketEnum.MARKET_BUCKET),
    CHIEF_OPERATING("chief-operating-officer",                  "首席运营官", BucketEnum.PATROL_BUCKET),
    PASSENGER_HANDSNAP("passenger-handsnap",                    "客流手动抓拍", BucketEnum.PASSENGER_FLOW_BUCKET),
    PANDA_WIKI("pandawiki",                                     "panda-wiki文档", BucketEnum.DEFAULT_BUCKET),
    HEAT_MAP("heatmap",                                         "热力图", BucketEnum.PASSENGER_FLOW_BUCKET),
    DEVICE_SUBTITLES("device-subtitles",                        "设备字幕和bin文件", BucketEnum.PASSENGER_FLOW_BUCKET),
    PASSENGER_FLOW_VERIFY("passenger-flow-verify",              "客流复核平台", BucketEnum.PASSENGER_FLOW_BUCKET),
    CLOUD_BADGE("cloud-badge",                                  "云工牌", BucketEnum.TELDATRO_OSS_LINE),
    ROOM_INSPECTION("room-inspection",                          "ai房间检查", BucketEnum.TELDATRO_OSS_LINE)
    ;
    /**
     * The lookup key that every static method matches on; it is not trimmed or lower-cased, so
     * callers must pass it exactly.
     */
    private final String business;

    /**
     * Drives getTrueBucket and, through its index and name, the two map builders.
     */
    private final BucketEnum bucket;

    private final String name;

    BusinessBucketEnum(String business, String name, BucketEnum bucket) {
        this.business = business;
        this.bucket = bucket;
        this.name = name;
    }

    public String getBusiness() {
        return this.business;
    }

    public static BucketEnum getTrueBucket(String businessCode) {
        // Null and empty input return null before the scan; the scan alone would also give null
        // for both, since no code is empty and equals never matches null.
        if (null == businessCode || businessCode.isEmpty()) {
            return null;
        }

        // The first match wins; for example "oa-front" gives OA_BUCKET and "OA-FRONT" gives null.
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            if (bucketEnum.business.equals(businessCode)) {
                return bucketEnum.bucket;
            }
        }
        return null;
    }

    /**
     * Returns a new mutable list on each call, in declaration order, beginning "cloud-watch",
     * "open-paas"; a repeated code would appear twice here but once in businessBucket.
     */
    public static List<String> getAllBusiness() {
        List<String> businessList = new ArrayList<>();
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            businessList.add(bucketEnum.business);
        }
        return businessList;
    }

    /**
     * Keys are business codes and values are the bucket index from BucketEnum; for example
     * "ai-algo" maps to 117 and "cloud-badge" to 140. Many keys share a value, since several
     * businesses share one bucket.
     */
    public static Map<String, Integer> getBusinessBucketMap() {
        Map<String, Integer> result = new HashMap<>();
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            BucketEnum bucket = bucketEnum.bucket;
            result.put(bucketEnum.business, bucket.getIndex());
        }
        return result;
    }

    /**
     * Business code to bucket name, for example "oa-front" to "teldatro-oss-oa".
     */
    public static Map<String, String> getBusinessBucketNameMap() {
        Map<String, String> result = new HashMap<>();
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            BucketEnum bucket = bucketEnum.bucket;
            // Stores the bucket's name rather than its index, so this map and getBusinessBucketMap
            // have the same keys but values of different types.
            result.put(bucketEnum.business, bucket.getBucket());
        }
        return result;
    }

    /**
     * Ignores each constant's own bucket and maps every code to the argument, so passing
     * "teldatro-oss-ai" also maps "oa-front" to it; the argument is not checked against
     * BucketEnum, and a null argument becomes every value.
     */
    public static Map<String, String> getBusinessBucketNameMapByBucket(String bucket) {
        Map<String, String> result = new HashMap<>();
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            result.put(bucketEnum.business, bucket);
        }
        return result;
    }

    /**
     * Holds the same codes as getAllBusiness but in a HashSet, so order is lost and duplicates
     * collapse.
     */
    public static Set<String> businessBucket() {
        Set<String> businessCodeSet = new HashSet<>();
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            businessCodeSet.add(bucketEnum.business);
        }
        return businessCodeSet;
    }

    /**
     * Has no null guard, yet null or empty still gives false because the stored code is the
     * receiver of equals and no code is empty; for any non-empty code it agrees with getTrueBucket
     * returning non-null.
     */
    public static boolean containBusiness(String businessCode) {
        for (BusinessBucketEnum bucketEnum : BusinessBucketEnum.values()) {
            if (bucketEnum.business.equals(businessCode)) {
                return true;
            }
        }
        return false;
    }
}
