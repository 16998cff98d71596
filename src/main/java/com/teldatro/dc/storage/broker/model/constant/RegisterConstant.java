/*
 * Names the register, nacos and yml registration sources, with a default weight of 100 and a
 * default warm-up of 10*60*1000 = 600000.
 */
package com.teldatro.dc.storage.broker.model.constant;

/**
 * 描述: 常量信息
 */
public class RegisterConstant {
    /**
     * 注册来源
     */
    public static final String REGISTER = "register";
    public static final String NACOS_REGISTER = "nacos";
    public static final String YML_REGISTER = "yml";
    /**
     * 默认权重
     */
    public static final int DEFAULT_WEIGHT = 100;
    /**
     * 默认预热
     */
    public static final int DEFAULT_WARMUP = 10 * 60 * 1000;
}
