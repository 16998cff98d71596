package com.teldatro.dc.storage.broker.model.constant;

/**
 * <description>
 * 描述: 队列常量
 * </description>
 */
public class StorageExchangeConstant {

    /**
     * 检查
     */
    public static final String EXCHANGE_CHECK = "check data";

    /**
     * 缓存
     */
    public static final String EXCHANGE_CACHE = "cache process";

    /**
     * 数据库
     */
    public static final String EXCHANGE_SQL = "mysql process";

    /**
     * 上传
     */
    public static final String EXCHANGE_UPLOAD = "upload process";



}
