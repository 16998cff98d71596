/*
 * Maps the business codes sent by callers to the storage bucket their files go into, with a
 * Chinese label for each business. Many businesses share one bucket, so the mapping is
 * many-to-one, and the lookup resolves a code by scanning the constants in declaration order. The
 * bucket is a BucketEnum constant, so its name and environment come from that enum.
 */
package com.teldatro.dc.enums;

import java.util.ArrayList;
import java.util.List;

public enum BusinessBucketEnum {


    /**
     * 业务 - 业务桶映射
     */
    CLOUD_WATCH("cloud-watch", "云值守", BucketEnum.DEFAULT_BUCKET),

    OPEN_PAAS("open-paas", "小鸟AI（菊花码批量生成）", BucketEnum.DEFAULT_BUCKET),

    PAAS_CMS("paas-cms", "paas后台", BucketEnum.DEFAULT_BUCKET),

    OA_FRONT("oa-front", "OA前端上传", BucketEnum.OA_BUCKET),

    BIRD_EXPLORE_STORE("teldatro-bird-explore-store", "小鸟探店", BucketEnum.EXPLORING_STORE_BUCKET),

    MARKET("teldatro-market", "营销", BucketEnum.MARKET_BUCKET),

    BASIC_PLATFORM("teldatro-basic-platform", "基础平台", BucketEnum.DEFAULT_BUCKET),

    AI("teldatro-ai", "AI巡店", BucketEnum.AI_BUCKET),

    AI_OPEN_PLATFORM("ai-open-platform", "AI开放平台", BucketEnum.AI_BUCKET),

    WAN_JI("teldatro-wanji", "万集", BucketEnum.WAN_JI_BUCKET),

    /**
     * 智慧车间
     */
    SMART_WORKSHOP("shopweb-smart-workshop", "智慧车间", BucketEnum.WORK_SHOP_BUCKET),

    /**
     * AI Supports
     */
    AI_SUPPORTS("ai-supports", "AI文生图", BucketEnum.DEFAULT_BUCKET),

    /**
     * POS 业务
     */
    POS_BUSINESS("teldatro-pos", "POS业务", BucketEnum.DEFAULT_BUCKET),

    /**
     * 巡店任务  业务编码 inspection
     */
    INSPECTION_BUSINESS("inspection", "巡店任务", BucketEnum.PATROL_BUCKET),

    /**
     * 掌上学院 业务编码 college
     */
    COLLEGE_WORK("college", "掌上学院", BucketEnum.COLLEGE_BUCKET),

    /**
     * 客流项目
     */
    PASSENGER_FLOW("teldatro-passenger-flow", "客流项目", BucketEnum.PASSENGER_FLOW_BUCKET),

    TELDATRO_BBS("teldatro-bbs", "bbs项目", BucketEnum.DEFAULT_BUCKET),

    /**
     * 数据资产业务
     */
    DATA_ASSETS("teldatro-data-assets", "数据资产", BucketEnum.DATA_ASSETS_BUCKET),

    WEB_SDK("web-sdk", "web-sdk存放", BucketEnum.WEB_SDK_BUCKET),

    SIGN_IN("sign-in","签到", BucketEnum.OA_BUCKET),

    WORKING_CIRCLE("working-circle","工作圈", BucketEnum.OA_BUCKET),

    SHORT_VIDEO("short-video","短视频",BucketEnum.DEFAULT_BUCKET),

    TELDATRO_INTERNAL_PROMOTION("teldatro-internal-promotion","职位内推",BucketEnum.DEFAULT_BUCKET),

    TELDATRO_MOTION_DETECTION("teldatro-motion-detection","移动侦测",BucketEnum.DEVICE_BUCKET),

    APPROVAL("approval","审批",BucketEnum.OA_BUCKET),

    SOP("sop","开店流程",BucketEnum.OA_BUCKET),

    PRODUCT_DEVELOP("product-develop","新品开发",BucketEnum.OA_BUCKET),

    COINS("coins","金币",BucketEnum.OA_BUCKET),

    STORE_PAPER("storepaper","店报",BucketEnum.OA_BUCKET),

    AVENGERS("avengers","智能平台",BucketEnum.DEFAULT_BUCKET),

    QUESTION_NAIRE("questionnaire","调查问卷",BucketEnum.OA_BUCKET),

    ROBOT("robot","机器人",BucketEnum.ROBOT_BUCKET),

    DC_JARVIS4J("dc-jarvis4j","RAG",BucketEnum.DEFAULT_BUCKET),

    OA_TASK("oa-task","oa任务",BucketEnum.OA_BUCKET),

    TELDATRO_REVIEW("teldatro-review","点评",BucketEnum.DEFAULT_BUCKET),

    /**
     * Stored in the passenger-flow bucket alongside PASSENGER_FLOW, so both businesses' objects
     * share one bucket.
     */
    TELDATRO_HOTSPOT("teldatro-hotspot","热点",BucketEnum.PASSENGER_FLOW_BUCKET),

    IMAGE_CENTER("image-center","热点",BucketEnum.PATROL_BUCKET),

    STORE_OPENING("store-opening","开店流程",BucketEnum.OA_BUCKET),

    /**
     * ai算法上传
     */
    AI_ALGO("ai-algo","AI算法",BucketEnum.AI_TRAINING_BUCKET),

    OA_MINI_VIDEO("oa-minivideo","第零页小视频",BucketEnum.OA_BUCKET),

    /**
     * 老业务
     */
    OLD_TELDATRO("old-bucket", "老桶", BucketEnum.TELDATRO_BUCKET),
    /**
     * New business codes go above this line. OLD_TELDATRO is the only business mapped to the old
     * bucket.
     */
    ;

    /**
     * Lookup key compared by getBucketByCode with exact, case-sensitive equality; a later constant
     * reusing a code would never be reached, since the first match wins.
     */
    private final String business;

    /**
     * Target bucket; a new bucket has to be declared in BucketEnum before any business here can
     * point at it.
     */
    private final BucketEnum bucket;

    /**
     * Display label only; the lookup never reads it, and several constants share the same label.
     */
    private final String name;

    BusinessBucketEnum(String business, String name, BucketEnum bucket) {
        this.business = business;
        this.bucket = bucket;
        this.name = name;
    }


    /**
     * Returns the bucket of the first constant whose business code equals the argument, e.g.
     * "inspection" gives PATROL_BUCKET and "oa-task" gives OA_BUCKET; an unknown code or null
     * returns null, so callers must handle the miss.
     */
    public static BucketEnum getBucketByCode(String business) {
        List<BucketEnum> bucketList = new ArrayList<>();
        for (BusinessBucketEnum bucketBusinessEnum : BusinessBucketEnum.values()) {
            if (bucketBusinessEnum.business.equals(business)) {
                return bucketBusinessEnum.bucket;
            }
        }
        return null ;
    }

}
