/*
 * Names the object-storage buckets and gives each a numeric code, then lists business codes with
 * display labels under a diagnostic-tool section. A bucket string pairs with the _NUM field of the
 * same stem, for example AI_BUCKET "teldatro-oss-ai" with AI_BUCKET_NUM 103. Each business code
 * pairs with the _NAME field of the same stem. NO_DELETE_BUSINESS_CODE, at the end, is a HashSet
 * holding only "teldatro-market", the same text as MARKET_BUSINESS, so a contains check on a
 * business code singles out marketing.
 */
package com.teldatro.dc.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * All fields are public static final and are read directly by callers; the only work done at class
 * load is building the HashSet at the bottom.
 */
public class StorageBucketConstant {

    /**
     * 默认桶（暂无业务用默认）
     */
    public static final String DEFAULT_BUCKET = "teldatro-oss-default";

    /**
     * 测试桶
     */
    public static final String TEST_BUCKET = "teldatro-oss-dev";

    /**
     * ai业务使用桶
     */
    public static final String AI_BUCKET = "teldatro-oss-ai";

    /**
     * ai开放平台图片训练桶
     */
    public static final String AI_TRAINING_BUCKET = "teldatro-oss-ai-training";

    /**
     * 飞鹰云巡店业务使用桶
     */
    public static final String PATROL_BUCKET = "teldatro-oss-patrol";

    /**
     * oa 业务使用
     */
    public static final String OA_BUCKET = "teldatro-oss-oa";

    /**
     * 营销业务使用
     */
    public static final String MARKET_BUCKET = "teldatro-oss-market";

    /**
     * 小鸟探店使用
     */
    public static final String EXPLORING_STORE_BUCKET = "teldatro-oss-exploring-store";

    /**
     * 万集
     */
    public static final String WAN_JI_BUCKET = "teldatro-oss-wanji";

    /**
     * 智慧车间
     */
    public static final String WORK_SHOP_BUCKET = "teldatro-oss-workshop";

    /**
     * 掌上学院
     */
    public static final String COLLEGE_BUCKET = "teldatro-oss-college";

    /**
     * 客流
     */
    public static final String PASSENGER_FLOW_BUCKET = "teldatro-oss-passenger-flow";

    /**
     * 数据资产
     */
    public static final String DATA_ASSETS_BUCKET = "teldatro-oss-data-assets";

    /**
     * unique桶
     */
    public static final String UNIQUE_BUCKET = "teldatro-oss-unique";

    /**
     * web-sdk桶
     */
    public static final String WEB_SDK_BUCKET = "teldatro-web-sdk";

    /**
     * 设备桶
     */
    public static final String OSS_DEVICE_BUCKET = "teldatro-oss-device";

    /**
     * 机器人桶
     */
    public static final String OSS_ROBOT_BUCKET = "teldatro-oss-robot";

    /**
     * Holds the same text as TELDATRO_CUSTOMER in BucketConstant, and no bucket string in this
     * class uses it on its own.
     */
    public static final String TELDATRO = "teldatro";

    /**
     * Codes here run from 100 to 116 and the archive codes in BucketConstant start at 201, so the
     * two groups never meet.
     */
    public static final int TELDATRO_BUCKET_NUM = 100;

    /**
     * DEFAULT_BUCKET_NUM through WORK_SHOP_BUCKET_NUM go up by one in the order their bucket
     * strings are declared (101 default, 102 test, 103 ai, 104 patrol, and so on to 109).
     * AI_TRAINING_BUCKET is skipped in this run, though it is declared fourth, and takes 116 at
     * the end.
     */
    public static final int DEFAULT_BUCKET_NUM = 101;

    public static final int TEST_BUCKET_NUM = 102;

    public static final int AI_BUCKET_NUM = 103;

    public static final int PATROL_BUCKET_NUM = 104;

    public static final int OA_BUCKET_NUM = 105;

    public static final int MARKET_BUCKET_NUM = 106;

    public static final int EXPLORING_STORE_BUCKET_NUM = 107;

    public static final int WAN_JI_BUCKET_NUM = 108;

    public static final int WORK_SHOP_BUCKET_NUM = 109;

    public static final int COLLEGE_BUCKET_NUM = 110;

    public static final int PASSENGER_FLOW_BUCKET_NUM = 110;

    /**
     * DATA_ASSETS_BUCKET_NUM through OSS_ROBOT_BUCKET_NUM run from 111 to 115, in the same order
     * as their bucket strings.
     */
    public static final int DATA_ASSETS_BUCKET_NUM = 111;

    public static final int UNIQUE_BUCKET_NUM = 112;

    /**
     * Pairs with "teldatro-web-sdk", the one bucket name in this class without the "teldatro-oss-"
     * prefix.
     */
    public static final int WEB_SDK_BUCKET_NUM = 113;

    public static final int OSS_DEVICE_BUCKET_NUM = 114;

    /**
     * 115 ends the consecutive run, and the next free code, 116, goes to AI_TRAINING_BUCKET_NUM
     * below.
     */
    public static final int OSS_ROBOT_BUCKET_NUM = 115;

    /**
     * ai开放平台图片训练桶
     */
    public static final int AI_TRAINING_BUCKET_NUM = 116;

    /*-----------------------business(诊断工具)start-----------------------*/
    /*公共的*/
    public static final String CLOUD_WATCH_BUSINESS = "cloud-watch";
    /**
     * Each business code is a lowercase string and is followed by a _NAME field holding its
     * Chinese display label. The pair is linked only by the shared field-name stem, not by any map
     * in this class.
     */
    public static final String CLOUD_WATCH_BUSINESS_NAME = "云值守";
    public static final String OPEN_PAAS_BUSINESS = "open-paas";
    public static final String OPEN_PAAS_BUSINESS_NAME = "小鸟AI（菊花码批量生成）";
    /**
     * The label for this code is PAAS_CMS_BUSINESS_NAME, three lines down after the OA front pair,
     * so pair the fields by name stem and not by position.
     */
    public static final String PAAS_CMS_BUSINESS = "paas-cms";
    public static final String OA_FRONT_BUSINESS = "oa-front";
    public static final String OA_FRONT_BUSINESS_NAME = "OA前端上传";
    public static final String PAAS_CMS_BUSINESS_NAME = "paas后台";
    /**
     * Many codes from here on start with "teldatro-", but others do not, for example
     * "shopweb-smart-workshop", "ai-supports" and "inspection", so compare a code as the whole
     * string.
     */
    public static final String SMALL_BIRD_EXPLORE_STORE_BUSINESS = "teldatro-bird-explore-store";
    public static final String SMALL_BIRD_EXPLORE_STORE_BUSINESS_NAME = "小鸟探店";
    /**
     * NO_DELETE_BUSINESS_CODE at the end of the class repeats this literal instead of referring to
     * this field, so changing the text here leaves that set as it was.
     */
    public static final String MARKET_BUSINESS = "teldatro-market";
    public static final String MARKET_BUSINESS_NAME = "营销";
    public static final String BASIC_PLATFORM_BUSINESS = "teldatro-basic-platform";
    public static final String BASIC_PLATFORM_BUSINESS_NAME = "基础平台";
    public static final String AI_BUSINESS = "teldatro-ai";
    public static final String AI_BUSINESS_NAME = "AI巡店";
    public static final String AI_OPEN_PLATFORM = "ai-open-platform";
    public static final String AI_OPEN_PLATFORM_NAME = "AI开放平台";
    /**
     * A business code is not a bucket name: this code is "teldatro-wanji", while WAN_JI_BUCKET is
     * "teldatro-oss-wanji".
     */
    public static final String WAN_JI_BUSINESS = "teldatro-wanji";
    public static final String WAN_JI_BUSINESS_NAME = "万集";
    public static final String SMART_WORKSHOP_BUSINESS = "shopweb-smart-workshop";
    public static final String SMART_WORKSHOP_BUSINESS_NAME = "智慧车间";
    public static final String AI_SUPPORTS_BUSINESS = "ai-supports";
    public static final String AI_SUPPORTS_BUSINESS_NAME = "AI文生图";
    public static final String POS_BUSINESS = "teldatro-pos";
    public static final String POS_BUSINESS_NAME = "POS业务";
    public static final String INSPECTION_BUSINESS = "inspection";
    public static final String INSPECTION_BUSINESS_NAME = "巡店任务";
    public static final String COLLEGE_BUSINESS = "college";
    public static final String COLLEGE_BUSINESS_NAME = "掌上学院";
    public static final String PASSENGER_FLOW_BUSINESS = "teldatro-passenger-flow";
    public static final String PASSENGER_FLOW_BUSINESS_NAME = "客流项目";
    public static final String TELDATRO_BBS_BUSINESS = "teldatro-bbs";
    public static final String TELDATRO_BBS_BUSINESS_NAME = "bbs项目";
    public static final String DATA_ASSETS_BUSINESS = "teldatro-data-assets";
    public static final String DATA_ASSETS_BUSINESS_NAME = "数据资产";
    public static final String WEB_SDK_BUSINESS = "web-sdk";
    public static final String WEB_SDK_BUSINESS_NAME = "web-sdk存放";
    public static final String SIGN_IN_BUSINESS = "sign-in";
    public static final String SIGN_IN_BUSINESS_NAME = "签到";
    public static final String WORKING_CIRCLE_BUSINESS = "working-circle";
    public static final String WORKING_CIRCLE_BUSINESS_NAME = "工作圈";
    public static final String SHORT_VIDEO_BUSINESS = "short-video";
    public static final String SHORT_VIDEO_BUSINESS_NAME = "短视频";
    /**
     * From here on the code fields drop the _BUSINESS suffix, but each is still followed by a
     * field with the same stem and _NAME.
     */
    public static final String TELDATRO_INTERNAL_PROMOTION = "teldatro-internal-promotion";
    public static final String TELDATRO_INTERNAL_PROMOTION_NAME = "职位内推";
    public static final String TELDATRO_MOTION_DETECTION = "teldatro-motion-detection";
    public static final String TELDATRO_MOTION_DETECTION_NAME = "移动侦测";
    public static final String APPROVAL = "approval";
    public static final String APPROVAL_NAME = "审批";
    public static final String SOP = "sop";
    public static final String SOP_NAME = "开店流程";
    public static final String PRODUCT_DEVELOP = "product-develop";
    public static final String PRODUCT_DEVELOP_NAME = "新品开发";
    public static final String COINS = "coins";
    public static final String COINS_NAME = "金币";
    public static final String STORE_PAPER = "storepaper";
    public static final String STORE_PAPER_NAME = "店报";
    public static final String AVENGERS = "avengers";
    public static final String AVENGERS_NAME = "智能平台";
    public static final String QUESTION_NAIRE = "questionnaire";
    public static final String QUESTION_NAIRE_NAME = "调查问卷";
    public static final String ROBOT = "robot";
    public static final String ROBOT_NAME = "机器人";
    public static final String DC_JARVIS4J = "dc-jarvis4j";
    public static final String DC_JARVIS4J_NAME = "RAG";
    public static final String OA_TASK = "oa-task";
    public static final String OA_TASK_NAME = "oa任务";
    public static final String TELDATRO_REVIEW = "teldatro-review";
    public static final String TELDATRO_REVIEW_NAME = "点评";
    public static final String TELDATRO_HOTSPOT = "teldatro-hotspot";
    public static final String TELDATRO_HOTSPOT_NAME = "热点";
    public static final String IMAGE_CENTER = "image-center";
    /**
     * This holds the same text as TELDATRO_HOTSPOT_NAME, so a lookup by display name does not map
     * back to a single code.
     */
    public static final String IMAGE_CENTER_NAME = "热点";
    /**
     * Carries the same label text as SOP_NAME, so the codes "sop" and "store-opening" show one
     * display name.
     */
    public static final String STORE_OPENING = "store-opening";
    public static final String STORE_OPENING_NAME = "开店流程";
    public static final String AI_ALGO = "ai-algo";
    public static final String AI_ALGO_NAME = "AI算法";
    public static final String OA_MINI_VIDEO = "oa-minivideo";
    public static final String OA_MINI_VIDEO_NAME = "第零页小视频";
    /**
     * Despite its name, this is a business code, "old-bucket", and not one of the bucket strings
     * above; it has no _NUM code.
     */
    public static final String OLD_BUCKET = "old-bucket";
    public static final String OLD_BUCKET_NAME = "老桶";

    /*-----------------------business end-----------------------*/

    public static final Set<String> NO_DELETE_BUSINESS_CODE = new HashSet<>(Arrays.asList("teldatro-market"));


}
