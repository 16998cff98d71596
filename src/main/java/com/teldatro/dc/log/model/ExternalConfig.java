package com.teldatro.dc.log.model;

/**
 * 外部配置
 *
 * @descrpition static variable represents external config
 */
public class ExternalConfig {

    /**
     * 替换流过滤器开关
     */
    public static boolean replaceStreamFilterOn = true;

    /**
     * 日志web拦截器开关
     */
    public static boolean logWebInterceptorOn = true;

}
