/*
 * Defines the log module's fixed result codes. Each int constant is paired with an
 * AbstractReturnCode built from a Chinese message, an English label and that same int, so callers
 * can either compare numbers or pass the object on. Numbers run from 0 for success to 7 for an
 * already existing stored key.
 */
package com.teldatro.dc.log.code;

import com.teldatro.boot.common.code.AbstractReturnCode;

/**
 * 日志响应码
 */
public class LogReturnCode extends AbstractReturnCode {

    /**
     * All three values go to the base class unchanged, and nothing here checks that a number is
     * unused, so a new entry must pick a free code by hand.
     */
    public LogReturnCode(String cnDefinition, String enDefinition, int returnCode) {
        super(cnDefinition, enDefinition, returnCode);
    }


    //成功
    public static final int SUCCESS_CODE = 0;
    public static final AbstractReturnCode SUCCESS =new LogReturnCode("成功", "SUCCESS", SUCCESS_CODE);


    /*
     ************************************* log源 未到达 *************************************/

    //未配置日志源
    public static final int NONE_TOPIC_CODE = 1;
    public static final AbstractReturnCode NONE_TOPIC_ERROR =new LogReturnCode("未订阅任何topic！", "NONE_TOPIC_ERROR", NONE_TOPIC_CODE);

    //未启动kafka
    public static final int KAFKA_IS_NULL_CODE = 2;
    public static final AbstractReturnCode KAFKA_IS_NULL_ERROR =new LogReturnCode("未启动kafka！", "KAFKA_IS_NULL_ERROR", KAFKA_IS_NULL_CODE);


    /*
     ************************************* 拉取日志线程异常 *************************************/

    //拉取日志结束异常
    public static final int COLLECT_NOT_END_CODE = 3;
    public static final AbstractReturnCode COLLECT_NOT_END_ERROR =new LogReturnCode("采集任务未结束！", "COLLECT_NOT_END_ERROR", COLLECT_NOT_END_CODE);

    //拉取日志关闭异常
    public static final int FAIL_TO_STOP_CODE = 4;
    public static final AbstractReturnCode FAIL_TO_STOP_ERROR =new LogReturnCode("采集程序关闭失败！", "FAIL_TO_STOP_ERROR", FAIL_TO_STOP_CODE);

    //服务器日志的配置为空
    public static final int EMPTY_CONFIG_CODE = 5;
    public static final AbstractReturnCode EMPTY_CONFIG_ERROR =new LogReturnCode("服务器日志配置为空！", "EMPTY_CONFIG_ERROR", EMPTY_CONFIG_CODE);

    //存在多台服务器
    public static final int MULTI_HOST_CODE = 6;
    public static final AbstractReturnCode MULTI_HOST_ERROR =new LogReturnCode("发现多台服务器,请指定唯一服务器！", "MULTI_HOST_ERROR", MULTI_HOST_CODE);

    //重复的key
    public static final int DUPLICATE_KEY_CODE = 7;
    /**
     * Code 7 is the highest in use, and each English label repeats its own constant's name.
     */
    public static final AbstractReturnCode DUPLICATE_KEY_ERROR =new LogReturnCode("存储数据已存在", "DUPLICATE_KEY_ERROR", DUPLICATE_KEY_CODE);


}
