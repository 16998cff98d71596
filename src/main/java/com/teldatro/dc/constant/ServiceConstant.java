/*
 * Shared constants: the names of the cloud, datasource, search, stream, monitor, queue, id, auth
 * and listener services, the packages to scan, a Nacos data ID for development, a queue time span
 * and storage size units.
 */
package com.teldatro.dc.constant;

import java.util.Arrays;
import java.util.List;

/**
 * TIME_QUEUE is 60 * 60 * 5 = 18000, which is five hours when read as seconds. SCAN_PATH and
 * SPACE_LIST come from Arrays.asList, so their size is fixed but their elements can still be
 * replaced.
 */
public class ServiceConstant {

    /**
     * cloud模块service服务名称
     */
    public static final String CLOUD_SERVICE_NAME = "cloud";

    /**
     * 数据中心库的服务名称
     */
    public static final String SQL_SERVICE_NAME = "datasource";

    /**
     * 数据中心库的搜索服务的服务名称
     */
    public static final String SQL_SEARCH_SERVICE_NAME = "search";

    /**
     * 数据中台stream规则在kafka中所在的服务(记得加.topic)
     */
    public static final String STREAM_SERVICE_NAME = "stream";

    /**
     * monitor
     */
    public static final String MONITOR_SERVICE_NAME = "monitor";

    /**
     * 消息队列服务
     */
    public static final String QUEUE_SERVICE_NAME = "queue";

    /**
     * id服务
     */
    public static final String ID_SERVICE_NAME = "id";

    /**
     * cdn-auth 服务名称
     */
    public static final String CDN_AUTH_NAME = "auth";

    /**
     * 服务监听数据库的变动
     */
    public static final String LISTENER_SERVICE_NAME = "listener";

    /**
     * 要扫描的包
     */
    public static final List<String> SCAN_PATH = Arrays.asList("com.teldatro.dc.cloud", "com.teldatro.dc.core");

    /**
     * 在开发环境的nacos中，DataID
     */
    public static final String DEV_DATA_ID = "dc-skadi";

    /**
     * 设置存入队列的时间 5小时
     */
    public static final long TIME_QUEUE = 60 * 60 * 5L;
    /**
     * 空间单位：KB；MB；GB；TB
     */
    public static final List<String> SPACE_LIST = Arrays.asList("KB", "MB", "GB", "TB");
}
