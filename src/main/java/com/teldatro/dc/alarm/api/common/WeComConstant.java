/*
 * Holds the WeCom endpoints for fetching an access token and sending an app message, the corp id,
 * secret and agent id those calls need, and the errcode values for success, an expired token and
 * an invalid token. The codes are strings, so the response code must be in string form to compare
 * with them.
 */
package com.teldatro.dc.alarm.api.common;

/**
 * @Description 企微相关常量类
 */
public final class WeComConstant {
    /**
     * Private constructor: only the static members are used.
     */
    private WeComConstant(){
    }
    /**
     * 推送企微消息url
     */
    public static final String POST_QW_MESSAGE_URL = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
    /**
     * 获取token url
     */
    public static final String GET_TOKEN_URL = "https://qyapi.weixin.qq.com/cgi-bin/gettoken";
    /**
     * 企业ID
     */
    public static final String CORP_ID = "YOUR_CORP_ID";
    /**
     * 秘钥
     */
    public static final String AVENGERS_CORP_SECRET = "YOUR_CORP_SECRET";
    /**
     * 应用ID
     */
    public static final String AVENGERS_AGENT_ID = "YOUR_AGENT_ID";
    /**
     * token 过期code
     */
    public static final String ACCESS_TOKEN_EXPIRED_CODE = "42001";
    /**
     * 不合法的access_token
     */
    public static final String ACCESS_TOKEN_INVALID_CODE = "40014";
    /**
     * 请求企微成功code
     */
    public static final String REQUEST_SUCCESS_CODE = "0";
}
