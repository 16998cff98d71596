package com.teldatro.dc.apigetway.common.constant;

/**
 * Reserved request parameter names, all prefixed with "_" except Environment.
 */
public interface GatewayRequestParameter {
    String format = "_format";//结果输出格式，xml，json，jsonPretty
    String timestamp = "_timestamp";//当前时间，时间戳
    String location = "_lo";//经纬度
    String token = "_tk";//身份认证(访问令牌)
    String stoken = "_stk";//身份认证(令牌加密)
    String method = "_mt";//接口名
    String signature = "_sig";//接口参数签名
    String appid = "_aid";//开发者(商户)编号
    String applicationKey = "_akey";//应用(公钥)编号
    String applicationSecret = "_asid";//应用(私钥)编号
    String businessId = "_bid";//内部名称：businessId，业务编号。(例如下单单号)
    String callId = "_cid";//内部名称：callId，请求流水号
    String deviceId = "_did";//设备编号
    String cookieDeviceId = "_da";//缓存的设备编号
    String userId = "_uid";//用户编号
    String versionCode = "_vc";//服务版本
    String signatureMethod = "_sm";//签名方式md5，sha1于sha256
    String jsonpCallback = "_cb";//异步回调
    String thirdPartyId = "_tpid";//第三方编号
    String channel = "_ch";//渠道编号(内部的渠道信息)  微信 qq
    String callback_url = "_callback_url";//回复地址(跨域回调)
    String requestMode = "_requestMode";//请求方式

    String version = "_version";//版本号(跨服务部署版本号)

    /**
     * This is the only name without the "_" prefix.
     */
    String Environment = "environment";//请求环境

    String contentType = "_ct"; //内容类型

}
