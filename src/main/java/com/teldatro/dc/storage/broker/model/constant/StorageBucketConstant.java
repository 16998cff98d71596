/*
 * Collects the storage broker's string and int constants: permission values, provider codes,
 * bucket names, a parallel run of int bucket numbers, business codes each paired with a display
 * name, and sets that group business codes or file extensions. The class has no methods, so each
 * pairing (bucket name to number, business code to display name) rests only on matching constant
 * names, and callers must keep both halves together. The provider code TELDATRO_PROVIDER and the
 * bucket name TELDATRO_BUCKET hold the same text. The set fields are built once, at class
 * initialization, from the code constants declared above them.
 */
package com.teldatro.dc.storage.broker.model.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * <description>
 * 描述:业务相关常量
 * </description>
 */
public class StorageBucketConstant {

    /**
     * 公开权限
     */
    public static final String PUBLIC_PERMISSION = "public";

    /**
     * 私有权限
     */
    public static final String PRIVATE_PERMISSION = "private";

    /**
     * 提供商[科技]
     */
    public static final String TELDATRO_PROVIDER = "teldatro";

    /**
     * Provider code only. The bucket names declared later under FIFA_ ("t-pri-az2", "atpri02-az1")
     * do not contain this text, so a bucket name cannot be built from the provider code.
     */
    public static final String FIFA_PROVIDER = "fifa";

    /**
     * 提供商(华为测试)
     */
    public static final String DASHU_PROVIDER = "dashu";

    /**
     * 提供商(阿里开发)
     */
    public static final String YIDONG_PROVIDER = "yidong";

    /**
     * 私有提供商(运营使用)
     */
    public static final String YUN_YIDONG_PROVIDER = "yun-yidong";

    /**
     * Provider code; the bucket MINISO_BUCKET uses a different string ("teldatro-oss-miniso"), so
     * provider and bucket codes are not interchangeable.
     */
    public static final String MINISO_PROVIDER = "miniso";

    /**
     * Provider code; differs from the bucket name TELDATRO_CSC_BUCKET ("teldatro-csc"), so a lookup
     * by one will not match the other.
     */
    public static final String CSC_PROVIDER = "csc";

    /**
     * 马来西亚提供商
     */
    public static final String MALAYSIA_PROVIDER = "malaysia";


    /**
     * default [测试] bucket (阿里云)
     */
    public static final String DEFAULT_BUCKET = "teldatro-oss-default";

    /**
     * Uses the "teldatro-oss-" prefix that most bucket names in this run share. Its number,
     * TEST_BUCKET_NUM, is 102, directly after DEFAULT_BUCKET_NUM (101).
     */
    public static final String TEST_BUCKET = "teldatro-oss-dev";

    /**
     * [生产] bucket (阿里云)
     */
    public static final String AI_BUCKET = "teldatro-oss-ai";

    /**
     * [生产] bucket (阿里云)
     */
    public static final String AI_TRAINING_BUCKET = "teldatro-oss-ai-training";

    /**
     * 巡店2.0 (阿里云)
     */
    public static final String PATROL_BUCKET = "teldatro-oss-patrol";

    /**
     * oa (阿里云)
     */
    public static final String OA_BUCKET = "teldatro-oss-oa";

    /**
     * 营销 (阿里云)
     */
    public static final String MARKET_BUCKET = "teldatro-oss-market";

    /**
     * 小鸟探店 (阿里云)
     */
    public static final String EXPLORING_STORE_BUCKET = "teldatro-oss-exploring-store";

    /**
     * 万集 (阿里云)
     */
    public static final String WAN_JI_BUCKET = "teldatro-oss-wanji";

    /**
     * 智慧车间 (阿里云)
     */
    public static final String WORK_SHOP_BUCKET = "teldatro-oss-workshop";

    /**
     * 掌上学院 (阿里云)
     */
    public static final String COLLEGE_BUCKET = "teldatro-oss-college";

    /**
     * 客流项目 (阿里云)
     */
    public static final String PASSENGER_FLOW_BUCKET = "teldatro-oss-passenger-flow";

    /**
     * 数据资产 (阿里云)
     */
    public static final String DATA_ASSETS_BUCKET = "teldatro-oss-data-assets";


    /**
     * 工卡
     */
    public static final String UNIQUE_BUCKET = "teldatro-oss-unique";

    /**
     * web-sdk
     */
    public static final String WEB_SDK_BUCKET = "teldatro-web-sdk";


    /**
     * device
     */
    public static final String OSS_DEVICE_BUCKET = "teldatro-oss-device";

    /**
     * robot
     */
    public static final String OSS_ROBOT_BUCKET = "teldatro-oss-robot";


    /**
     * 客流项目视频
     */
    public static final String OSS_VIDEO_BUCKET = "teldatro-oss-video";

    /**
     * 开发环境 bucket
     */
    public static final String FIFA_DEV_BUCKET = "t-pri-az2";

    /**
     * 开发环境 bucket
     */
    public static final String DESCENTE_DEV_BUCKET = "t-pri03-az2";

    /**
     * 生产环境 bucket
     */
    public static final String DESCENTE_PRO_BUCKET = "atpri03-az1";


    /**
     * 生产环境 bucket
     */
    public static final String FIFA_PRO_BUCKET = "atpri02-az1";

    /**
     * [测试] bucket (华为云)
     */
    public static final String DSHU_TELDATRO_DEFAULT = "teldatro-default";

    /**
     * The two YIDONG_QINIU names share no text with each other or with YIDONG_PROVIDER ("yidong").
     * The dev name is numbered 121 and the pro name 122.
     */
    public static final String YIDONG_QINIU_DEV_BUCKET = "app-test-splsb";

    public static final String YIDONG_QINIU_PRO_BUCKET = "qly-app-splsb";

    /**
     * Unlike most bucket names here, this one has no "teldatro" part. YINMAN_BUCKET_NUM gives it
     * 123.
     */
    public static final String YINMAN_BUCKET = "yinman";

    public static final String OPRETAIL_BUCKET = "teldatro-opretail";

    /**
     * Bucket name paired with HUAWEI_TELDATRO_FILA_TEST_BUCKET_NUM (125).
     */
    public static final String HUAWEI_TELDATRO_FILA_TEST_BUCKET = "teldatro-filatest";

    /**
     * 提供商[科技]
     */
    public static final String TELDATRO_BUCKET = "teldatro";

    /**
     * Like YINMAN_BUCKET, this name has no "teldatro" part. OBS_ZHXD_BUCKET_NUM gives it 127,
     * right after TELDATRO_BUCKET_NUM (126).
     */
    public static final String OBS_ZHXD_BUCKET = "obs-zhxd";

    /**
     * APP [生产] bucket (阿里云)
     */
    public static final String OSS_APP_BUCKET = "teldatro-oss-app";
    /**
     * Bucket name paired with MCP_BUCKET_NUM (129); the same text "teldatro-mcp" is not the
     * business code MCP_BUSINESS ("mcp").
     */
    public static final String MCP_BUCKET = "teldatro-mcp";

    /**
     * 对应业务2.0项目(阿里云)
     */
    public static final String TELDATRO_MINISO_BUCKET = "teldatro-miniso";

    /**
     * 对应智慧信导项目(阿里云)
     */
    public static final String TELDATRO_DEVELOP_BUCKET = "teldatro-develop";

    /**
     * Bucket name paired with MINISO_NUM (132); not the same string as TELDATRO_MINISO_BUCKET
     * ("teldatro-miniso", number 130).
     */
    public static final String MINISO_BUCKET = "teldatro-oss-miniso";

    /**
     * 香港提供商[科技]
     */
    public static final String TELDATRO_HK_BUCKET = "teldatro-hk";

    /**
     * csc
     */
    public static final String TELDATRO_CSC_BUCKET = "teldatro-csc";

    /**
     * web-sdk-task
     */
    public static final String TELDATRO_OSS_UPLOAD_BUCKET = "teldatro-oss-upload";

    /**
     * 东京域名
     */
    public static final String TELDATRO_TOKYO_BUCKET = "teldatro-tokyo";

    /**
     * 设备域名
     */
    public static final String TELDATRO_DEVICE_BUCKET = "teldatro-device";

    /**
     * 巡检频道域名
     */
    public static final String TELDATRO_OSS_LINE_BUCKET = "teldatro-oss-line";

    /**
     * 独立化后新桶名
     */
    public static final String BCG_TELDATRO_PRD_OSS_BUCKET = "bcg-teldatro-prd-oss-bucket-01";

    /**
     * The int numbers below are plain values with no built-in link to the bucket name strings. The
     * pairing is kept only through matching constant names, so a new bucket needs both a name and
     * a number added. Values start here at 101, and every integer up to 141 is used at least once.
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

    public static final int PASSENGER_FLOW_BUCKET_NUM = 111;

    public static final int DATA_ASSETS_BUCKET_NUM = 112;

    public static final int UNIQUE_BUCKET_NUM = 113;

    public static final int WEB_SDK_BUCKET_NUM = 114;

    public static final int OSS_DEVICE_BUCKET_NUM = 115;

    public static final int OSS_ROBOT_BUCKET_NUM = 116;

    /**
     * AI_TRAINING_BUCKET is declared fourth among the bucket names, yet its number 117 comes after
     * OSS_ROBOT_BUCKET_NUM (116). The numbers do not follow declaration order.
     */
    public static final int AI_TRAINING_BUCKET_NUM = 117;

    /**
     * Holds 126, the same value as TELDATRO_BUCKET_NUM, so a switch on these ints cannot carry both
     * as case labels and a reverse lookup by number cannot tell the two buckets apart.
     */
    public static final int OSS_VIDEO_BUCKET_NUM = 126;

    /**
     * FIFA_DEV and FIFA_PRO take the consecutive numbers 118 and 119. The DESCENTE names, declared
     * between those two bucket names, get 135 and 136 further down.
     */
    public static final int FIFA_DEV_BUCKET_NUM = 118;

    public static final int FIFA_PRO_BUCKET_NUM = 119;

    /**
     * Pairs with DSHU_TELDATRO_DEFAULT ("teldatro-default"), which is a different string from
     * DEFAULT_BUCKET ("teldatro-oss-default", number 101).
     */
    public static final int DSHU_TELDATRO_DEFAULT_NUM = 120;

    public static final int YIDONG_QINIU_DEV_BUCKET_NUM = 121;

    public static final int YIDONG_QINIU_PRO_BUCKET_NUM = 122;

    public static final int YINMAN_BUCKET_NUM = 123;

    public static final int OPRETAIL_BUCKET_NUM = 124;

    public static final int HUAWEI_TELDATRO_FILA_TEST_BUCKET_NUM = 125;

    /**
     * 提供商[科技]
     */
    public static final int TELDATRO_BUCKET_NUM = 126;

    public static final int OBS_ZHXD_BUCKET_NUM = 127;

    /**
     * APP [生产] bucket (阿里云)
     */
    public static final int APP_BUCKET_NUM = 128;

    /**
     * Pairs with MCP_BUCKET ("teldatro-mcp").
     */
    public static final int MCP_BUCKET_NUM = 129;

    /**
     * 对应业务2.0项目(阿里云)
     */
    public static final int TELDATRO_MINISO_NUM = 130;

    /**
     * 对应智慧信导项目(阿里云)
     */
    public static final int TELDATRO_DEVELOP_NUM = 131;

    /**
     * Pairs with MINISO_BUCKET ("teldatro-oss-miniso").
     */
    public static final int MINISO_NUM = 132;

    /**
     * Pairs with TELDATRO_HK_BUCKET ("teldatro-hk").
     */
    public static final int TELDATRO_HK_NUM = 133;

    /**
     * csc
     */
    public static final int TELDATRO_CSC_NUM = 134;

    /**
     * 135 and 136 are assigned after TELDATRO_CSC_NUM (134), so the DESCENTE buckets carry higher
     * numbers than their declaration position suggests.
     */
    public static final int DESCENTE_DEV_BUCKET_NUM = 135;

    /**
     * Pairs with DESCENTE_PRO_BUCKET ("atpri03-az1"). FIFA_PRO_BUCKET ("atpri02-az1") differs from
     * it by one character, yet it is numbered 119, so the numbers cannot be inferred from the
     * names.
     */
    public static final int DESCENTE_PRO_BUCKET_NUM = 136;

    /**
     * Pairs with TELDATRO_OSS_UPLOAD_BUCKET ("teldatro-oss-upload").
     */
    public static final int TELDATRO_OSS_UPLOAD_BUCKET_NUM = 137;

    /**
     * 东京域名
     */
    public static final int TELDATRO_TOKYO_BUCKET_NUM = 138;

    /**
     * 设备域名
     */
    public static final int TELDATRO_DEVICE_BUCKET_NUM = 139;

    /**
     * 巡检频道域名
     */
    public static final int TELDATRO_OSS_LINE_BUCKET_NUM = 140;


    /**
     * 独立化后新桶名
     */
    public static final int BCG_TELDATRO_PRD_OSS_BUCKET_NUM = 141;

    /**
     * Business codes start here, each with a _NAME display string. The codes are a separate family
     * of strings from the bucket names: "cloud-watch" equals no bucket name above.
     */
    public static final String CLOUD_WATCH_BUSINESS = "cloud-watch";
    public static final String CLOUD_WATCH_BUSINESS_NAME = "云值守";
    public static final String OPEN_PAAS_BUSINESS = "open-paas";
    public static final String OPEN_PAAS_BUSINESS_NAME = "小鸟AI（菊花码批量生成）";
    /**
     * Its display name PAAS_CMS_BUSINESS_NAME is declared after the OA_FRONT pair, so a code and
     * its name are matched by constant name, not by position.
     */
    public static final String PAAS_CMS_BUSINESS = "paas-cms";

    public static final String OA_FRONT_BUSINESS = "oa-front";
    public static final String OA_FRONT_BUSINESS_NAME = "OA前端上传";

    public static final String PAAS_CMS_BUSINESS_NAME = "paas后台";

    /**
     * The code "teldatro-bird-explore-store" and the bucket EXPLORING_STORE_BUCKET
     * ("teldatro-oss-exploring-store") are different strings, so neither can stand in for the
     * other.
     */
    public static final String SMALL_BIRD_EXPLORE_STORE_BUSINESS = "teldatro-bird-explore-store";
    public static final String SMALL_BIRD_EXPLORE_STORE_BUSINESS_NAME = "小鸟探店";
    /**
     * Member of both NO_DELETE_BUSINESS_CODE and CDN_BUSINESS_CODE. The code "teldatro-market" is
     * not the bucket name MARKET_BUCKET ("teldatro-oss-market"), so passing one where the other is
     * expected will not match.
     */
    public static final String MARKET_BUSINESS = "teldatro-market";
    public static final String MARKET_BUSINESS_NAME = "营销";
    /**
     * The BASIC_PLATFORM and MARKET_TEMPLATE pairs are interleaved over the next lines:
     * BASIC_PLATFORM_BUSINESS_NAME sits after MARKET_TEMPLATE_BUSINESS.
     */
    public static final String BASIC_PLATFORM_BUSINESS = "teldatro-basic-platform";
    public static final String MARKET_TEMPLATE_BUSINESS_NAME = "营销模板";
    /**
     * Listed in PATH_CUSTOM_BUSINESS_CODE.
     */
    public static final String MARKET_TEMPLATE_BUSINESS = "market-template";
    public static final String BASIC_PLATFORM_BUSINESS_NAME = "基础平台";
    public static final String AI_BUSINESS = "teldatro-ai";
    public static final String AI_BUSINESS_NAME = "AI巡店";
    /**
     * This code and its name lack the _BUSINESS suffix that most code constants before this point
     * carry.
     */
    public static final String AI_OPEN_PLATFORM = "ai-open-platform";
    public static final String AI_OPEN_PLATFORM_NAME = "AI开放平台";
    public static final String WAN_JI_BUSINESS = "teldatro-wanji";
    public static final String WAN_JI_BUSINESS_NAME = "万集";
    public static final String SMART_WORKSHOP_BUSINESS = "shopweb-smart-workshop";
    public static final String SMART_WORKSHOP_BUSINESS_NAME = "智慧车间";
    public static final String AI_SUPPORTS_BUSINESS = "ai-supports";
    public static final String AI_SUPPORTS_BUSINESS_NAME = "AI文生图";
    public static final String POS_BUSINESS = "teldatro-pos";
    public static final String POS_BUSINESS_NAME = "POS业务";
    /**
     * Distinct from INSPECTION_TEMP_BUSINESS ("insp-temp"). Only the temp code is in
     * PATH_CUSTOM_BUSINESS_CODE.
     */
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
    /**
     * Member of both PATH_CUSTOM_BUSINESS_CODE and NOT_CHECK_KEY_CODE. Its text "web-sdk" differs
     * from WEB_SDK_BUCKET ("teldatro-web-sdk").
     */
    public static final String WEB_SDK_BUSINESS = "web-sdk";
    public static final String WEB_SDK_BUSINESS_NAME = "web-sdk存放";
    public static final String SIGN_IN_BUSINESS = "sign-in";
    public static final String SIGN_IN_BUSINESS_NAME = "签到";
    public static final String WORKING_CIRCLE_BUSINESS = "working-circle";
    public static final String WORKING_CIRCLE_BUSINESS_NAME = "工作圈";
    public static final String SHORT_VIDEO_BUSINESS = "short-video";
    public static final String SHORT_VIDEO_BUSINESS_NAME = "短视频";

    public static final String TELDATRO_INTERNAL_PROMOTION = "teldatro-internal-promotion";
    public static final String TELDATRO_INTERNAL_PROMOTION_NAME = "职位内推";

    public static final String TELDATRO_MOTION_DETECTION = "teldatro-motion-detection";
    public static final String TELDATRO_MOTION_DETECTION_NAME = "移动侦测";


    /**
     * From here, several pairs drop the _BUSINESS suffix. The code-then-name pattern is otherwise
     * the same.
     */
    public static final String APPROVAL = "approval";
    public static final String APPROVAL_NAME = "审批";
    /**
     * SOP_NAME and STORE_OPENING_NAME are both "开店流程", so two codes ("sop" and "store-opening")
     * share one display name and the name alone cannot recover the code.
     */
    public static final String SOP = "sop";
    public static final String SOP_NAME = "开店流程";
    public static final String PRODUCT_DEVELOP = "product-develop";
    public static final String PRODUCT_DEVELOP_NAME = "新品开发";
    public static final String COINS = "coins";
    public static final String COINS_NAME = "金币";
    public static final String STORE_PAPER = "storepaper";
    public static final String STORE_PAPER_NAME = "店报";
    /**
     * Listed in NOT_CHECK_KEY_CODE.
     */
    public static final String AVENGERS = "avengers";
    public static final String AVENGERS_NAME = "智能平台";
    public static final String QUESTION_NAIRE = "questionnaire";
    public static final String QUESTION_NAIRE_NAME = "调查问卷";
    /**
     * Separate from AI_ROBOT_BUSINESS ("ai-robot") and from OSS_ROBOT_BUCKET
     * ("teldatro-oss-robot").
     */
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
    /**
     * Display name is the same as TELDATRO_HOTSPOT_NAME ("热点"), so the name does not identify this
     * code.
     */
    public static final String IMAGE_CENTER = "image-center";
    public static final String IMAGE_CENTER_NAME = "热点";
    public static final String STORE_OPENING = "store-opening";
    public static final String STORE_OPENING_NAME = "开店流程";
    public static final String AI_ALGO = "ai-algo";
    public static final String AI_ALGO_NAME = "AI算法";

    /**
     * The only member of both NOT_UNIQUE_KEY_CODE and VIDEO_DEMAND_KEY_CODE.
     */
    public static final String OA_MINI_VIDEO = "oa-minivideo";
    public static final String OA_MINI_VIDEO_NAME = "第零页小视频";
    /**
     * Code and display name are the same text, as with MCP_BUSINESS.
     */
    public static final String TOTO = "toto";
    public static final String TOTO_NAME = "toto";
    public static final String QUICK_DECORATION = "quick-decoration";
    public static final String QUICK_DECORATION_NAME = "施工平台的小程序-万店快装";
    public static final String INSPECTION_TEMP_BUSINESS = "insp-temp";
    public static final String INSPECTION_TEMP_BUSINESS_NAME = "巡店临时";

    public static final String MEI_FANG_JI_BUSINESS = "mfj";
    public static final String MEI_FANG_JI_BUSINESS_NAME = "美方汲";

    public static final String AI_ROBOT_BUSINESS = "ai-robot";
    public static final String AI_ROBOT_BUSINESS_NAME = "ai机器人";

    /**
     * Listed in CDN_BUSINESS_CODE along with MARKET_BUSINESS and APP_VERSIONS_BUSINESS.
     */
    public static final String MARKET_LOG_BUSINESS = "market-log";
    public static final String MARKET_LOG_BUSINESS_NAME = "营销电视日志";

    /**
     * Its display name begins with the text of CLOUD_WATCH_BUSINESS_NAME, while the code "on-duty"
     * shares nothing with "cloud-watch".
     */
    public static final String ON_DUTY_BUSINESS = "on-duty";
    public static final String ON_DUTY_BUSINESS_NAME = "云值守-商品库";

    public static final String EI_CENTER_BUSINESS = "ei-center";
    public static final String EI_CENTER_BUSINESS_NAME = "导入导出中心";

    /**
     * Listed in CDN_BUSINESS_CODE.
     */
    public static final String APP_VERSIONS_BUSINESS = "app-versions";
    public static final String APP_VERSIONS_BUSINESS_NAME = "app包存储";

    public static final String STORE_OPERATION_BUSINESS = "store-operation";
    public static final String STORE_OPERATION_BUSINESS_NAME = "店务";

    public static final String HIGHLIGHTS_BUSINESS = "highlights";
    public static final String HIGHLIGHTS_BUSINESS_NAME = "精彩瞬间";

    public static final String MCP_BUSINESS = "mcp";
    public static final String MCP_BUSINESS_NAME = "mcp";
    public static final String AI_ASSISTANT_BUSINESS = "ai-assistant";
    public static final String AI_ASSISTANT_BUSINESS_NAME = "AI助手";

    public static final String COURSEWARE_BUSINESS = "courseware";
    public static final String COURSEWARE_BUSINESS_NAME = "课件";

    public static final String LUCKY_CAT_BUSINESS = "lucky-cat";
    public static final String LUCKY_CAT_BUSINESS_NAME = "招财猫";

    public static final String NUMBER_EXTENSION = "number-ex";
    public static final String NUMBER_EXTENSION_NAME = "数拓";

    public static final String STORE_SOUND = "store-sound";
    public static final String STORE_SOUND_NAME = "电音";

    public static final String CHIEF_OPERATING_BUSINESS = "chief-operating-officer";
    public static final String CHIEF_OPERATING_BUSINESS_NAME = "首席运营官";

    public static final String PASSENGER_HANDSNAP_BUSINESS = "passenger-handsnap";
    public static final String PASSENGER_HANDSNAP_BUSINESS_NAME = "客流手动抓拍";

    /**
     * Listed in NOT_CHECK_KEY_CODE. The code "pandawiki" has no hyphen, while its display name
     * "panda-wiki文档" does.
     */
    public static final String PANDA_WIKI_BUSINESS = "pandawiki";
    public static final String PANDA_WIKI_BUSINESS_NAME = "panda-wiki文档";

    public static final String HEAT_MAP_BUSINESS = "heatmap";
    public static final String HEAT_MAP_BUSINESS_NAME = "热力图";

    public static final String DEVICE_SUBTITLES_BUSINESS = "device-subtitles";
    public static final String DEVICE_SUBTITLES_BUSINESS_NAME = "设备字幕和bin文件";

    public static final String PASSENGER_FLOW_VERIFY_BUSINESS = "passenger-flow-verify";
    public static final String PASSENGER_FLOW_VERIFY_BUSINESS_NAME = "客流复核平台";

    /**
     * Listed in PATH_CUSTOM_BUSINESS_CODE.
     */
    public static final String CLOUD_BADGE_BUSINESS = "cloud-badge";
    public static final String CLOUD_BADGE_BUSINESS_NAME = "云工牌";

    /**
     * This is the last code and name pair. No set below is built from all codes, so grouping this
     * or any new code means adding it to the chosen set by hand.
     */
    public static final String ROOM_INSPECTION_BUSINESS = "room-inspection";
    public static final String ROOM_INSPECTION_BUSINESS_NAME = "ai房间检查";


    /**
     * 不可删除的业务编码
     */
    public static final Set<String> NO_DELETE_BUSINESS_CODE = new HashSet<>(
            Arrays.asList(MARKET_BUSINESS));

    /**
     * Holds four codes: MARKET_TEMPLATE_BUSINESS, WEB_SDK_BUSINESS, INSPECTION_TEMP_BUSINESS and
     * CLOUD_BADGE_BUSINESS. Like every set here, it is a HashSet filled once at class
     * initialization. The final modifier fixes only the reference, so code holding the set can
     * still add or remove entries, and every reader sees the change.
     */
    public static final Set<String> PATH_CUSTOM_BUSINESS_CODE = new HashSet<>(Arrays.asList(MARKET_TEMPLATE_BUSINESS, WEB_SDK_BUSINESS, INSPECTION_TEMP_BUSINESS, CLOUD_BADGE_BUSINESS));

    /**
     * Holds only TELDATRO_REVIEW.
     */
    public static final Set<String> SPECIAL_BUSINESS_CODE = new HashSet<>(
            Arrays.asList(TELDATRO_REVIEW));

    /**
     * Holds three codes. MARKET_BUSINESS is also in NO_DELETE_BUSINESS_CODE, so the two sets
     * overlap.
     */
    public static final Set<String> CDN_BUSINESS_CODE = new HashSet<>(
            Arrays.asList(MARKET_LOG_BUSINESS, MARKET_BUSINESS, APP_VERSIONS_BUSINESS));
    /**
     * 不需要校验 key值的 前缀
     */
    public static final Set<String> NOT_UNIQUE_KEY_CODE = new HashSet<>(Arrays.asList(OA_MINI_VIDEO));

    /**
     * Has the same single member as NOT_UNIQUE_KEY_CODE but is a separate HashSet, so a change to
     * one leaves the other as it is.
     */
    public static final Set<String> VIDEO_DEMAND_KEY_CODE = new HashSet<>(Arrays.asList(OA_MINI_VIDEO));


    /**
     * Holds PANDA_WIKI_BUSINESS, AVENGERS and WEB_SDK_BUSINESS. WEB_SDK_BUSINESS is also in
     * PATH_CUSTOM_BUSINESS_CODE.
     */
    public static final Set<String> NOT_CHECK_KEY_CODE = new HashSet<>(
            Arrays.asList(PANDA_WIKI_BUSINESS, AVENGERS, WEB_SDK_BUSINESS));

    /**
     * File extensions in lower case without a dot. HashSet.contains compares strings exactly, so
     * "mp4" matches but "MP4" and ".mp4" do not unless the caller normalizes them first.
     */
    public static final Set<String> VIDEO_CHECK_TYPE = new HashSet<>(
            Arrays.asList("mp4", "mov"));

    /**
     * Holds only "mp3", matched in the same exact, case-sensitive way as VIDEO_CHECK_TYPE.
     */
    public static final Set<String> AUDIO_CHECK_TYPE = new HashSet<>(
            Arrays.asList("mp3"));


}
