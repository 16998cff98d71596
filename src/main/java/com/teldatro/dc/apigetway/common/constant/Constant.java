/*
 * Holds cache-key separators and the default cache lifetime: DEFAULT_TIME_OUT_MILLIES is 30 × 60 ×
 * 1000 = 1,800,000 ms, thirty minutes, and both cache separators are the same string.
 */
package com.teldatro.dc.apigetway.common.constant;

public final class Constant {


    /**
     * api 流量限制cache的分隔符
     */
    public static final String API_LIMIT_CACHE_SPLITER = "@@";

    /**
     * api 信息cache的分隔符
     */
    public static final String API_INFO_CACHE_SPLITER = "@@";
    /**
     * 缓存超时标记
     */
    public static final String TIME_OUT_CACHE_FLAG = "@EXP@";

    /**
     * 缓存超时时间  单位  ms
     */
    public static final Long DEFAULT_TIME_OUT_MILLIES = 30 * 60 * 1000L;

    /**
     * 缓存分类key的分隔符
     */
    public static final String CATEGORY_KEY_SIGN = "#@-@#";

    private Constant() {
    }
}
