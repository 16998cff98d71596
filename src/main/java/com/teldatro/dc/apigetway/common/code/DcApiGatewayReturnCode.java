/*
 * Defines the gateway's catalogue of return codes as shared static instances. Each instance pairs
 * a numeric code with a description and a name, which are passed to the AbstractReturnCode
 * constructor. Each instance also holds a map of extra gateway data. Codes are grouped by the
 * check they report: access key, signature, method, application id, timestamp, format, IP rules,
 * developer status, quotas, replay, routing and agent access. Constants are typed as
 * AbstractReturnCode, so reaching getGateWayData needs a cast to this class.
 */
package com.teldatro.dc.apigetway.common.code;

import com.teldatro.boot.common.code.AbstractReturnCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Return codes of the API gateway.
 */
public class DcApiGatewayReturnCode extends AbstractReturnCode {

    /**
     * Free-form extra data for a response; this class only stores it and exposes it.
     */
    private Map<String, Object> gateWayData;

    /**
     * Delegates with a fresh HashMap, so each constant built this way starts with its own empty
     * map rather than null. The raw HashMap is accepted as Map<String, Object> through an
     * unchecked conversion.
     */
    public DcApiGatewayReturnCode(String desc, String name, int code){
       this(desc,name,code,new HashMap());
    }

    /**
     * Passes description, name and code to the parent in that order. The map is kept by reference,
     * so later changes the caller makes to it show through getGateWayData.
     */
    public DcApiGatewayReturnCode(String desc, String name, int code, Map<String, Object> gateWayData){
        super(desc, name, code);
        this.gateWayData=gateWayData;
    }

    public Map<String, Object> getGateWayData() {
        return gateWayData;
    }

    /**
     * The constants below are single shared instances, so replacing or changing the map on one of
     * them is seen by every use of that constant.
     */
    public void setGateWayData(Map<String, Object> gateWayData) {
        this.gateWayData = gateWayData;
    }

    /**
     * A fixed version id keeps serialized return codes readable across recompiles, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Zero is the only success value; every other constant reports a rejected or failed call.
     */
    public static final int SUCCESS_CODE = 0;
    public static final AbstractReturnCode SUCCESS = new DcApiGatewayReturnCode("成功", "SUCCESS", SUCCESS_CODE);

    /**
     * Codes 1 to 3 cover the _akey access key: it is missing, not valid, or expired.
     */
    public static final int KEY_NOTNULL_CODE = 1;
    public static final AbstractReturnCode KEY_NOTNULL = new DcApiGatewayReturnCode("_akey不能为空", "KEY_NOTNULL", KEY_NOTNULL_CODE);

    public static final int KEY_UNLAWFUL_CODE = 2;
    public static final AbstractReturnCode KEY_UNLAWFUL = new DcApiGatewayReturnCode("_akey不合法", "KEY_UNLAWFUL", KEY_UNLAWFUL_CODE);

    public static final int KEY_HAS_EXPIRED_CODE = 3;
    public static final AbstractReturnCode KEY_HAS_EXPIRED = new DcApiGatewayReturnCode("_akey已过期", "KEY_HAS_EXPIRED", KEY_HAS_EXPIRED_CODE);

    /**
     * Codes 4 to 7 cover signing. The _sm signing method must be present and of a known type. The
     * _sig signature must be present and must match.
     */
    public static final int SIGN_METHOD_NOTNULL_CODE = 4;
    public static final AbstractReturnCode SIGN_METHOD_NOTNULL = new DcApiGatewayReturnCode("_sm参数不能为空", "SIGN_METHOD_NOTNULL", SIGN_METHOD_NOTNULL_CODE);

    public static final int SIGN_TYPE_NOTEXIST_CODE = 5;
    public static final AbstractReturnCode SIGN_TYPE_NOTEXIST = new DcApiGatewayReturnCode("_sm类型不存在", "SIGN_TYPE_NOTEXIST", SIGN_TYPE_NOTEXIST_CODE);

    public static final int SIGN_NOTNULL_CODE = 6;
    public static final AbstractReturnCode SIGN_NOTNULL = new DcApiGatewayReturnCode("_sig参数不能为空", "SIGN_NOTNULL", SIGN_NOTNULL_CODE);

    public static final int SIGN_WRONG_CODE = 7;
    public static final AbstractReturnCode SIGN_WRONG = new DcApiGatewayReturnCode("无效的签名，请检查参数和签名格式", "SIGN_WRONG", SIGN_WRONG_CODE);

    /**
     * Codes 8 and 9 report a missing _mt method name, or one that is not registered with any
     * service.
     */
    public static final int METHOD_NOTNULL_CODE = 8;
    public static final AbstractReturnCode METHOD_NOTNULL = new DcApiGatewayReturnCode("_mt参数不能为空", "METHOD_NOTNULL", METHOD_NOTNULL_CODE);

    public static final int METHOD_NOTEXIST_CODE = 9;
    public static final AbstractReturnCode METHOD_NOTEXIST = new DcApiGatewayReturnCode("_mt对应的方法名不存在或未注册进服务", "METHOD_NOTEXIST", METHOD_NOTEXIST_CODE);

    /**
     * _requestMode must be present; code 19 further down rejects a value that is present but not
     * supported.
     */
    public static final int REQUESTMODE_NOTNULL_CODE = 10;
    public static final AbstractReturnCode REQUESTMODE_NOTNULL = new DcApiGatewayReturnCode("_requestMode参数不能为空", "REQUESTMODE_NOTNULL", REQUESTMODE_NOTNULL_CODE);

    /**
     * Codes 11, 12 and 22 all concern _aid: it is missing, it does not match the current key, or
     * it is unknown.
     */
    public static final int APPLICATIONID_NOTNULL_CODE = 11;
    public static final AbstractReturnCode APPLICATIONID_NOTNULL = new DcApiGatewayReturnCode("_aid参数不能为空", "APPLICATIONID_NOTNULL", APPLICATIONID_NOTNULL_CODE);

    public static final int APPLICATIONID_NOTSAME_CODE = 12;
    public static final AbstractReturnCode APPLICATIONID_NOTSAME = new DcApiGatewayReturnCode("_aid与当前key不匹配", "APPLICATIONID_NOTSAME", APPLICATIONID_NOTSAME_CODE);

    public static final int VERSION_NOTNULL_CODE = 13;
    public static final AbstractReturnCode VERSION_NOTNULL = new DcApiGatewayReturnCode("_version版本号不能为空", "VERSION_NOTNULL", VERSION_NOTNULL_CODE);

    /**
     * Codes 14 to 16 check _timestamp for presence, for a parseable format, and for whether it is
     * still valid.
     */
    public static final int TIMESTAMP_NOTNULL_CODE = 14;
    public static final AbstractReturnCode TIMESTAMP_NOTNULL = new DcApiGatewayReturnCode("_timestamp时间戳不能为空", "TIMESTAMP_NOTNULL", TIMESTAMP_NOTNULL_CODE);

    public static final int TIMESTAMP_FORMAT_ERROR_CODE = 15;
    public static final AbstractReturnCode TIMESTAMP_FORMAT_ERROR = new DcApiGatewayReturnCode("_timestamp时间戳格式化错误", "TIMESTAMP_FORMAT_ERROR", TIMESTAMP_FORMAT_ERROR_CODE);

    public static final int TIMESTAMP_OVERTIME_CODE = 16;
    public static final AbstractReturnCode TIMESTAMP_OVERTIME = new DcApiGatewayReturnCode("_timestamp已失效", "TIMESTAMP_OVERTIME", TIMESTAMP_OVERTIME_CODE);

    /**
     * _format must name a known type; code 18 rejects an empty JSON request body.
     */
    public static final int FORMAT_TYPE_NOTEXIST_CODE = 17;
    public static final AbstractReturnCode FORMAT_TYPE_NOTEXIST = new DcApiGatewayReturnCode("_format类型不存在", "FORMAT_TYPE_NOTEXIST", FORMAT_TYPE_NOTEXIST_CODE);

    public static final int JSON_IS_NULL_CODE = 18;
    public static final AbstractReturnCode JSON_IS_NULL = new DcApiGatewayReturnCode("json请求内容为空", "JSON_IS_NULL", JSON_IS_NULL_CODE);

    public static final int REQUESTMODE_NOT_SUPPORT_CODE = 19;
    public static final AbstractReturnCode REQUESTMODE_NOT_SUPPORT = new DcApiGatewayReturnCode("请求类型不支持", "REQUESTMODE_NOT_SUPPORT", REQUESTMODE_NOT_SUPPORT_CODE);

    /**
     * Codes 20, 23 and 24 reject a call by caller IP: the IP has no API permission, is on the
     * blacklist, or is absent from the whitelist. Code 21 instead reports that the API is offline.
     */
    public static final int ILLEGAL_IP_CODE = 20;
    public static final AbstractReturnCode ILLEGAL_IP = new DcApiGatewayReturnCode("非法IP,暂无接口权限", "ILLEGAL_IP", ILLEGAL_IP_CODE);

    public static final int API_OFFLINE_CODE = 21;
    public static final AbstractReturnCode API_OFFLINE = new DcApiGatewayReturnCode("此接口已下线", "API_OFFLINE", API_OFFLINE_CODE);

    public static final int APPLICATIONID_UNKNOWN_CODE = 22;
    public static final AbstractReturnCode APPLICATIONID_UNKNOWN = new DcApiGatewayReturnCode("未知的_aid参数", "APPLICATIONID_UNKNOWN", APPLICATIONID_UNKNOWN_CODE);

    public static final int IN_BLACKLIST_CODE = 23;
    public static final AbstractReturnCode IN_BLACKLIST = new DcApiGatewayReturnCode("当前IP存在黑名单中,请求已被阻止!", "IN_BLACKLIST", IN_BLACKLIST_CODE);

    public static final int NOT_IN_WHITELIST_CODE = 24;
    public static final AbstractReturnCode NOT_IN_WHITELIST = new DcApiGatewayReturnCode("", "当前IP不存在白名单中,请求已被阻止!", NOT_IN_WHITELIST_CODE);


    /**
     * Codes 25 and 27 report an unknown developer and a disabled developer.
     */
    public static final int UNKNOWN_DEVELOPER_CODE = 25;
    public static final AbstractReturnCode UNKNOWN_DEVELOPER = new DcApiGatewayReturnCode("", "未知的开发者!", UNKNOWN_DEVELOPER_CODE);


    /**
     * Reported when the REST method and the way the parameters are organised do not fit together,
     * for example a GET request whose body holds a JSON array.
     */
    public static final int UNSUPPORTED_REQUEST_MODE_WITH_REQUEST_PARAMS_CODE = 26;
    public static final AbstractReturnCode UNKNUNSUPPORTED_REQUEST_MODE_WITH_REQUEST_PARAMS = new DcApiGatewayReturnCode("", "当前REST请求方式与请求参数组织方式不支持!（ GET 类型请求不支持接受 请求BODY 中的 Array 形式的Json）", UNSUPPORTED_REQUEST_MODE_WITH_REQUEST_PARAMS_CODE);

    public static final int DEVELOPER_FORBIDDON_CODE = 27;
    public static final AbstractReturnCode DEVELOPER_FORBIDDON = new DcApiGatewayReturnCode("开发者已禁用", "开发者已禁用", DEVELOPER_FORBIDDON_CODE);

    /**
     * 998 reports that the developer's RSA private and public keys have not been created.
     */
    public static final int RSA_KEY_ISNULL_CODE = 998;
    public static final AbstractReturnCode RSA_KEY_ISNULL = new DcApiGatewayReturnCode("开发商私钥公钥未创建 ", "RSA_KEY_ISNULL_CODE", RSA_KEY_ISNULL_CODE);

    /**
     * 999 and the 999x values report exhausted allowances: the QPS limit, the free call quota, the
     * snapshot count and the video traffic.
     */
    public static final int OPEN_API_QPS_REQUEST_LIMIT_REACHED_CODE = 999;
    public static final AbstractReturnCode OPEN_API_QPS_REQUEST_LIMIT_REACHED = new DcApiGatewayReturnCode("QPS超限额", "OPEN_API_QPS_REQUEST_LIMIT_REACHED", OPEN_API_QPS_REQUEST_LIMIT_REACHED_CODE);

    public static final int OPEN_API_REQUEST_DAILY_RATION_LIMIT_REACHED_CODE = 9991;
    public static final AbstractReturnCode OPEN_API_REQUEST_DAILY_RATION_LIMIT_REACHED = new DcApiGatewayReturnCode("api免费调用量已使用完，请购买资源包/联系对应人员", "OPEN_API_REQUEST_DAILY_RATION_LIMIT_REACHED", OPEN_API_REQUEST_DAILY_RATION_LIMIT_REACHED_CODE);

    public static final int OPEN_SNAPSHOT_LIMIT_REACHED_CODE = 9992;
    public static final AbstractReturnCode OPEN_SNAPSHOT_LIMIT_REACHED = new DcApiGatewayReturnCode("无可用抓拍次数，请购买资源包/联系对应人员", "OPEN_SNAPSHOT_LIMIT_REACHED_CODE", OPEN_SNAPSHOT_LIMIT_REACHED_CODE);

    public static final int OPEN_VIDEO_LIMIT_REACHED_CODE = 9993;
    public static final AbstractReturnCode OPEN_VIDEO_LIMIT_REACHED = new DcApiGatewayReturnCode("无可用视频流量，请购买资源包/联系对应人员", "OPEN_VIDEO_LIMIT_REACHED_CODE", OPEN_VIDEO_LIMIT_REACHED_CODE);

    public static final int OPEN_API_REQUEST_AVAILABLE_FLOW_LIMIT_REACHED_CODE = 9991;
    public static final AbstractReturnCode OPEN_API_REQUEST_AVAILABLE_FLOW_LIMIT_REACHED = new DcApiGatewayReturnCode("API 总调用超限额", "OPEN_API_REQUEST_AVAILABLE_FLOW_LIMIT_REACHED", OPEN_API_REQUEST_AVAILABLE_FLOW_LIMIT_REACHED_CODE);

    /**
     * Negative codes report request-level failures: a missing _nonce, a repeated call, a timeout
     * and an internal system error.
     */
    public static final int NONCE_NOTNULL_CODE = -99;
    public static final AbstractReturnCode NONCE_NOTNULL = new DcApiGatewayReturnCode("_nonce不能为空", "NONCE_NOTNULL", NONCE_NOTNULL_CODE);

    /**
     * Reported when a call is detected as a repeat; it pairs with the required _nonce above.
     */
    public static final int API_CALL_REPEAT_CODE = -100;
    public static final AbstractReturnCode API_CALL_REPEAT = new DcApiGatewayReturnCode("接口重复调用", "API_CALL_REPEAT", API_CALL_REPEAT_CODE);

    /**
     * Tells the client the request timed out and that it may retry later.
     */
    public static final int REQUEST_TIMEOUT_CODE = -408;
    public static final AbstractReturnCode REQUEST_TIMEOUT = new DcApiGatewayReturnCode("请求超时，请稍后再试", "REQUEST_TIMEOUT", REQUEST_TIMEOUT_CODE);

    /**
     * Reported when the API call fails because of an exception inside the system.
     */
    public static final int API_SYSTEM_CALL_ERROR_CODE = -500;
    public static final AbstractReturnCode API_SYSTEM_CALL_ERROR = new DcApiGatewayReturnCode("api调用失败，系统发生异常", "API_SYSTEM_CALL_ERROR", API_SYSTEM_CALL_ERROR_CODE);

    /**
     * Codes 28 to 32 continue the positive sequence after 27. Code 28 means that after conditional
     * routing matched, zero URLs were left to serve the request.
     */
    public static final int CONDITIONAL_ROUTE_CONFIG_ERROR_CODE = 28;
    public static final AbstractReturnCode CONDITIONAL_ROUTE_CONFIG_ERROR = new DcApiGatewayReturnCode("条件路由参数配置异常，条件匹配之后可用于请求的 URL 数为 0", "CONDITIONAL_ROUTE_CONFIG_ERROR", CONDITIONAL_ROUTE_CONFIG_ERROR_CODE);

    /**
     * Codes 29 to 32 cover agent callers: a failed parameter check, a failed streaming group
     * license fetch, a device the agent is not authorized for, and an API that only agents may
     * call.
     */
    public static final int AGENT_API_PARAM_CHECK_ERROR_CODE = 29;
    public static final AbstractReturnCode AGENT_API_PARAM_CHECK_ERROR = new DcApiGatewayReturnCode("代理商接口参数校验失败", "AGENT_API_PARAM_CHECK_ERROR", AGENT_API_PARAM_CHECK_ERROR_CODE);

    public static final int AGENT_STREAMING_GROUPING_LICENSE_OBTAIN_ERROR_CODE = 30;
    public static final AbstractReturnCode AGENT_STREAMING_GROUPING_LICENSE_OBTAIN_ERROR = new DcApiGatewayReturnCode("代理商流媒体分组许可证获取失败", "AGENT_STREAMING_GROUPING_LICENSE_OBTAIN_ERROR", AGENT_STREAMING_GROUPING_LICENSE_OBTAIN_ERROR_CODE);

    public static final int AGENT_DEVICE_NOT_AUTHED_ERROR_CODE = 31;
    public static final AbstractReturnCode AGENT_DEVICE_NOT_AUTHED_ERROR = new DcApiGatewayReturnCode("代理商未获此设备授权", "AGENT_DEVICE_NOT_AUTHED_ERROR_CODE", AGENT_DEVICE_NOT_AUTHED_ERROR_CODE);

    public static final int AGENT_INVOKE_ONLY_ERROR_CODE = 32;
    public static final AbstractReturnCode AGENT_INVOKE_ONLY_ERROR = new DcApiGatewayReturnCode("当前API仅代理商可调用", "AGENT_INVOKE_ONLY_ERROR", AGENT_INVOKE_ONLY_ERROR_CODE);
}
