/*
 * Holds shared string keys and defaults for the log module: the key LogConfigDTO gives AesUtil
 * when decrypting a server password, an index prefix, trace field names, cache keys and default
 * source labels.
 */
package com.teldatro.dc.log.constant;

public class LogMessageConstant {

    /**
     * Passed as the key to AesUtil.decrypt in LogConfigDTO.toHostParams, so changing it stops
     * passwords encrypted under the old value from decrypting correctly.
     */
    public static final String SALT = "placeholder-key!";

    public static final String ES_INDEX = "ovo_log_";

    public static final String LOG_TYPE_RUN = "run";
    public static final String TRACE_ID = "dcLogTraceId";
    public static final String SPAN_ID = "dcLogSpanId";
    public static final String ARGS = "requestArgs";
    public static final String IP_ADDRESS = "ipAddress";

    public static final String LOG_KEY = "dc_log_list";

    public static final String FLUME_COLLECT = "flume_collect";

    /**
     * 异常log前缀的字符
     */
    public static final char EXCEPTION_PRE = '\t';

    /**
     * 采集线程修改状态的模式
     */
    public static int RUN_MODEL = 1;

    /**
     * 采集任务默认源
     */
    public static final String JAVA_SOURCE = "Java";
    public static final String SYSTEM_SOURCE = "Linux System";
    public static final String NGINX_SOURCE = "Nginx";

    /**
     * 默认es_type
     */
    public static String ES_TYPE = "dc_log";


    public static String REDIS_APP_KEY = "dcLogRedisAppKey";
    public static String REDIS_WECHAT_ROBOT_KEY = "dcLogRedisWeChatRobotKey";
    public static String REDIS_IP_MAP_KEY = "dcLogIpMapKey";
}
