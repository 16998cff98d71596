package com.teldatro.dc.apigetway.common.entity.cache;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.request.ApiParameterMappingRequest;
import com.teldatro.dc.apigetway.common.entity.request.ApiWeightRequest;
import com.teldatro.dc.apigetway.common.entity.request.DubboRequest;
import com.teldatro.dc.apigetway.common.entity.request.InModeRequest;
import com.teldatro.dc.apigetway.common.entity.request.OutModeRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Cached gateway configuration for one API.
 */
@Getter
@Setter
public class CacheableApiInfoModel extends Cacheable implements Serializable {

    private static final long serialVersionUID = 6214842397806065374L;

    public CacheableApiInfoModel() {
        this(Constant.DEFAULT_TIME_OUT_MILLIES.longValue());
    }

    /**
     * Stores an absolute expiry time. For example, the default is now plus 1,800,000 ms, which is
     * 30 minutes ahead.
     */
    public CacheableApiInfoModel(long aliveTimeMillies) {
        super(System.currentTimeMillis() + aliveTimeMillies);
    }

    /**
     * 系统编码
     */
    private Long id;
    /**
     * 组编号
     */
    private Long groupId;
    /**
     * api编码
     */
    private String apiName;
    /**
     * api描述
     */
    private String apiDesc;
    /**
     * 授权类型，见 ApiGetWayConstant.AuthType
     */
    private Integer authType;
    /**
     * 数据摘要签名方式   0.none,1:md5,2.sha1,3.sha256,4.rsa
     */
    private Integer dcSignatureMethod;
    /**
     * 是否强制防重放校验   1.开启；2 关闭
     */
    private Integer isForceNonceCheck;
    /***
     * 是否开启内网调用  1.开启；2 关闭
     */
    private Integer isDisableInternet;
    /**
     * 是否开启白名单校验开关
     */
    private Boolean isWhiteListCheck;
    /**
     * 是否开启黑名单校验开关
     */
    private Boolean isBlackListCheck;
    /**
     * 请求报文类型 ，http或者是dubbo等
     */
    private Integer agreement;
    /**
     * 地址
     */
    private String apiUrl;
    /**
     * httpMethod
     */
    private Integer httpMethod;
    /**
     * 接收模式  1：忽略  2：过滤  3：透传
     */
    private Integer inMode;
    /**
     * 交互模式  1：忽略  2：过滤  3：透传
     */
    private Integer outMode;
    /**
     * 是否开启熔断机制
     */
    private Boolean isBreaker;
    /**
     * 熔断类型
     */
    private Integer breakerType;
    /**
     * isbreaker 为 true 是生效
     * 超时时间
     */
    private Integer timeout;
    /**
     * isbreaker 为 true 是生效
     * 限制时间
     */
    private Integer limitTime;
    /**
     * isbreaker 为 true 是生效
     * 失败次数  //阈值
     */
    private Integer failureTimes;
    /**
     * 返回类型
     */
    private Integer responseType;
    /**
     * api版本
     */
    private String apiVersion;
    /**
     * 是否被下线
     */
    private Boolean isDeprecated;
    /**
     * 是否是负载均衡
     */
    private Boolean isLoadBalance;
    /**
     * 负载均衡方式
     */
    private Integer slbType;
    /**
     * 内容类型
     */
    private String contentType;
    /**
     * 蓝绿请求链接
     */
    private String blueApiUrl;

    /**
     * 状态
     */
    private Integer status;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 配额不足的情况下，每个api设置的日限额情况
     */
    private Long flowDailyFreeRation;
    /**
     * qps请求上限
     */
    private Long defaultQpsLimit;
    /**
     * api类型
     */
    private Integer apiType;


    /**
     * 是否开启条件化路由开关
     */
    private boolean enableConditionRoute;

    /***
     * 开启条件路由 TagSource 类型
     */
    private Integer routeTagSource;

    /***
     * 开启条件路由 CompareType 类型
     */
    private Integer routeTagCompare;

    /**
     * 条件化路由时,条件化节点设置
     */
    private List<ApiWeightRequest> apiWeightRequestList;


    /***
     * 调用方请求参数列表
     */
    private List<InModeRequest> inModeList;

    /***
     * 返回参数列表
     */
    private List<OutModeRequest> outModeList;
    /**
     * 如果开启了ip 地址屏蔽,那么使用黑名单
     */
    private List<String> blackList;
    /**
     * 如果开启了ip 地址屏蔽,那么使用白名单
     */
    private List<String> whiteList;
    /**
     * 当前计数
     */
    private Long currentCount;
    /**
     * dubbo 请求配置
     */
    private DubboRequest dubboRequest;
    /****
     * 父级分组
     */
    private Integer parentId;
    /***
     *父级分组名称
     */
    private String parentName;
    /***
     *当前分组名称
     */
    private String groupName;

    /**
     * Parameter mappings for this API.
     */
    private List<ApiParameterMappingRequest> apiParameterMappings;

    //api 签名类型
    private Integer apiSignType;

    /**
     * Agent verification parameters keyed by name.
     */
    private Map<String,String> apiVerifyParams;
}
