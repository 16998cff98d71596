package com.teldatro.dc.constant;

/**
 * Archive bucket names paired with their numeric codes, one pair per customer ("dashu" and
 * "teldatro").
 */
public class BucketConstant {

    /**
     * AI违章 桶名
     */
    public static final String DASHU_ARCHIVE_BUCKET = "dashu-archive";

    /**
     * Code 201 for the archive bucket; the "teldatro" archive bucket uses 202, so the two stay
     * distinct.
     */
    public static final int DASHU_ARCHIVE_BUCKET_NUM = 201;


    /**
     * 店长直播 数据中台 group 服务
     */
    public static final String WAN_DIAN_ZHANG_GROUP_ID = "211";

    public static final String DASHU_CUSTOMER = "dashu";

    public static final String TELDATRO_CUSTOMER = "teldatro";

    public static final String TELDATRO_ARCHIVE_BUCKET = "teldatro-archive";

    public final static int TELDATRO_ARCHIVE_BUCKET_NUM = 202;


}
