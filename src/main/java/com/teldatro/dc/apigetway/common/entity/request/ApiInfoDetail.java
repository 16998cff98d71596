/*
 * Carries one gateway API's full configuration as a validated request object and converts it to
 * and from neighbouring models. transferFromApiInfoVO builds an instance from an ApiInfoVO,
 * copying its scalar settings and turning the VO's JSON verification-parameter string into a map.
 * It leaves the list fields, dubboRequest, currentCount and apiParameterMappings unset.
 * cacheableApiInfoModel goes the other way, copying scalars and lists into a CacheableApiInfoModel
 * created with an alive time. The Bean Validation groups decide which fields are mandatory for
 * which operation.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.TypeReference;
import com.teldatro.boot.core.entity.group.BaseGroup;
import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.cache.CacheableApiInfoModel;
import com.teldatro.dc.apigetway.common.entity.vo.ApiInfoVO;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * ApiInfoDetail
 */
@Getter
@Setter
public class ApiInfoDetail implements Serializable {

    /**
     * Keep this value fixed: changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7165323744889433959L;

    private List<ApiWeightRequest> apiWeightRequestList;

    /**
     * 入参列表
     */
    private List<InModeRequest> inModeList;

    /**
     * 出参列表
     */
    private List<OutModeRequest> outModeList;

    private List<String> blackList;

    private List<String> whiteList;

    private Long currentCount;

    private DubboRequest dubboRequest;

    private Integer parentId;

    private String parentName;

    private String groupName;

    private List<ApiParameterMappingRequest> apiParameterMappings;

    /**
     * Checked only when validation runs with the Update or Delete group, so a save request may
     * leave id null.
     */
    @NotNull(message = "Id 不能为空", groups = {BaseGroup.Update.class, BaseGroup.Delete.class})
    private Long id;

    /**
     * Checked only under the SaveOrUpdate group; the same holds for apiName and apiDesc below.
     */
    @NotNull(message = "GroupId 不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private Long groupId;

    @NotBlank(message = "Api方法名称不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private String apiName;

    @NotBlank(message = "Api描述不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private String apiDesc;

    /**
     * Constraints without a groups attribute belong to the Default group. They are skipped when
     * only a BaseGroup group is validated, unless that group extends Default.
     */
    @NotNull(message = "安全认证类型不能为空")
    private Integer authType;

    @NotNull(message = "签名算法类型不能为空")
    private Integer dcSignatureMethod;

    @NotNull(message = "是否开启防重攻击")
    private Integer isForceNonceCheck;

    @NotNull(message = "是否限制公网访问")
    private Integer isDisableInternet;

    @NotNull(message = "是否开启白名单验证不能为空")
    private Boolean isWhiteListCheck;

    @NotNull(message = "是否开启黑名单自验证不能为空")
    private Boolean isBlackListCheck;

    @NotNull(message = "请求协议不能为空")
    private Integer agreement;

    private String apiUrl;

    private String contentType;

    private String blueApiUrl;

    private Integer httpMethod;

    @NotNull(message = "入参模式不能为空")
    private Integer inMode;

    @NotNull(message = "出参模式不能为空")
    private Integer outMode;

    private Boolean isBreaker;

    private Integer breakerType;

    private Integer timeout;

    private Integer limitTime;

    private Integer failureTimes;

    private Integer responseType;

    @NotBlank(message = "接口版本不能为空")
    private String apiVersion;

    private Boolean isDeprecated;

    private Boolean isLoadBalance;

    private Integer slbType;

    private Integer status;

    private String updateTime;

    /**
     * Primitive, so it is false when never set, and Lombok names its getter isEnableConditionRoute
     * rather than get.
     */
    private boolean enableConditionRoute;

    private Integer  routeTagSource;

    private Integer  routeTagCompare;

    private Long flowDailyFreeRation;

    private Long defaultQpsLimit;

    private Integer apiType;

    /**
     * Filled by transferFromApiInfoVO from a JSON object string; holds an empty map when that
     * string is blank.
     */
    private Map<String, String> apiVerifyParams;

    private Integer apiSignType;

    private Integer isVerify;

    /**
     * Returns null for a null VO, otherwise a new instance whose copied fields mirror the VO. The
     * list, Dubbo, mapping and currentCount fields stay null and must be set separately before
     * building a cache model.
     */
    public static ApiInfoDetail transferFromApiInfoVO(ApiInfoVO apiInfoVO) {
        if (Objects.isNull(apiInfoVO)) {
            return null;
        }
        ApiInfoDetail item = new ApiInfoDetail();
        item.setGroupName(apiInfoVO.getGroupName());
        item.setParentId(apiInfoVO.getParentId());
        item.setParentName(apiInfoVO.getParentName());
        item.setId(apiInfoVO.getId());
        item.setGroupId(apiInfoVO.getGroupId());
        item.setApiName(apiInfoVO.getApiName());
        item.setApiDesc(apiInfoVO.getApiDesc());
        item.setAuthType(apiInfoVO.getAuthType());
        item.setDcSignatureMethod(apiInfoVO.getDcSignatureMethod());
        item.setIsForceNonceCheck(apiInfoVO.getIsForceNonceCheck());
        item.setIsDisableInternet(apiInfoVO.getIsDisableInternet());
        item.setIsWhiteListCheck(apiInfoVO.getIsWhiteListCheck());
        item.setIsBlackListCheck(apiInfoVO.getIsBlackListCheck());
        item.setAgreement(apiInfoVO.getAgreement());
        item.setApiUrl(apiInfoVO.getApiUrl());
        item.setHttpMethod(apiInfoVO.getHttpMethod());
        item.setInMode(apiInfoVO.getInMode());
        item.setOutMode(apiInfoVO.getOutMode());
        item.setIsBreaker(apiInfoVO.getIsBreaker());
        item.setBreakerType(apiInfoVO.getBreakerType());
        item.setTimeout(apiInfoVO.getTimeout());
        item.setLimitTime(apiInfoVO.getLimitTime());
        item.setFailureTimes(apiInfoVO.getFailureTimes());
        item.setResponseType(apiInfoVO.getResponseType());
        item.setApiVersion(apiInfoVO.getApiVersion());
        item.setIsDeprecated(apiInfoVO.getIsDeprecated());
        item.setIsLoadBalance(apiInfoVO.getIsLoadBalance());
        item.setSlbType(apiInfoVO.getSlbType());
        item.setStatus(apiInfoVO.getStatus());
        item.setUpdateTime(apiInfoVO.getUpdateTime());

        // The VO exposes this flag through an is-style getter, matching the primitive boolean
        // field here.
        item.setEnableConditionRoute(apiInfoVO.isEnableConditionRoute());
        item.setRouteTagCompare(apiInfoVO.getRouteTagCompare());
        item.setRouteTagSource(apiInfoVO.getRouteTagSource());
        item.setFlowDailyFreeRation(apiInfoVO.getFlowDailyFreeRation());

        item.setDefaultQpsLimit(apiInfoVO.getDefaultQpsLimit());
        item.setApiType(apiInfoVO.getApiType());
        item.setApiSignType(apiInfoVO.getApiSignType());
        item.setBlueApiUrl(apiInfoVO.getBlueApiUrl());
        item.setContentType(apiInfoVO.getContentType());
        // A null, empty or whitespace-only string yields Collections.emptyMap(), which is
        // immutable, so later code must not put into it. Otherwise the string is parsed as a JSON
        // object, so {"k":"v"} becomes a map with key k mapped to v, and malformed text makes
        // fastjson2 throw. The empty Feature array adds no reader features.
        item.setApiVerifyParams(StringUtils.isNotBlank(apiInfoVO.getApiVerifyParams()) ?
                JSON.parseObject(apiInfoVO.getApiVerifyParams(), new TypeReference<Map<String, String>>() {
                }, new JSONReader.Feature[0]) : Collections.emptyMap());
        item.setIsVerify(apiInfoVO.getIsVerify());

        return item;
    }

    /**
     * Uses Constant.DEFAULT_TIME_OUT_MILLIES as the alive time; the overload below does the
     * copying.
     */
    public CacheableApiInfoModel cacheableApiInfoModel() {
        return cacheableApiInfoModel(Constant.DEFAULT_TIME_OUT_MILLIES);
    }

    /**
     * Passes aliveTimeMillies to the model's constructor without checking it, so a null reaches
     * that constructor as is. The model gets the list and Dubbo objects returned by this object's
     * getters, and isVerify and currentCount are not carried over.
     */
    public CacheableApiInfoModel cacheableApiInfoModel(Long aliveTimeMillies){
        CacheableApiInfoModel cacheableApiInfoModel = new CacheableApiInfoModel(aliveTimeMillies);
        cacheableApiInfoModel.setGroupName(this.getGroupName());
        cacheableApiInfoModel.setParentId(this.getParentId());
        cacheableApiInfoModel.setParentName(this.getParentName());
        cacheableApiInfoModel.setId(this.getId());
        cacheableApiInfoModel.setGroupId(this.getGroupId());
        cacheableApiInfoModel.setApiName(this.getApiName());
        cacheableApiInfoModel.setApiDesc(this.getApiDesc());
        cacheableApiInfoModel.setAuthType(this.getAuthType());
        cacheableApiInfoModel.setDcSignatureMethod(this.getDcSignatureMethod());
        cacheableApiInfoModel.setIsForceNonceCheck(this.getIsForceNonceCheck());
        cacheableApiInfoModel.setIsDisableInternet(this.getIsDisableInternet());
        cacheableApiInfoModel.setIsWhiteListCheck(this.getIsWhiteListCheck());
        cacheableApiInfoModel.setIsBlackListCheck(this.getIsBlackListCheck());
        cacheableApiInfoModel.setAgreement(this.getAgreement());
        cacheableApiInfoModel.setApiUrl(this.getApiUrl());
        cacheableApiInfoModel.setHttpMethod(this.getHttpMethod());
        cacheableApiInfoModel.setInMode(this.getInMode());
        cacheableApiInfoModel.setOutMode(this.getOutMode());
        cacheableApiInfoModel.setIsBreaker(this.getIsBreaker());
        cacheableApiInfoModel.setBreakerType(this.getBreakerType());
        cacheableApiInfoModel.setTimeout(this.getTimeout());
        cacheableApiInfoModel.setLimitTime(this.getLimitTime());
        cacheableApiInfoModel.setFailureTimes(this.getFailureTimes());
        cacheableApiInfoModel.setResponseType(this.getResponseType());
        cacheableApiInfoModel.setApiVersion(this.getApiVersion());
        cacheableApiInfoModel.setIsDeprecated(this.getIsDeprecated());
        cacheableApiInfoModel.setIsLoadBalance(this.getIsLoadBalance());
        cacheableApiInfoModel.setSlbType(this.getSlbType());
        cacheableApiInfoModel.setStatus(this.getStatus());
        cacheableApiInfoModel.setUpdateTime(this.getUpdateTime());

        // The second block copies the collections, routing and quota settings. parentId, groupId
        // and groupName are assigned again here with the same values as above, so the result is
        // unchanged.
        cacheableApiInfoModel.setApiWeightRequestList(this.getApiWeightRequestList());
        cacheableApiInfoModel.setInModeList(this.getInModeList());
        cacheableApiInfoModel.setOutModeList(this.getOutModeList());
        cacheableApiInfoModel.setBlackList(this.getBlackList());
        cacheableApiInfoModel.setWhiteList(this.getWhiteList());
        cacheableApiInfoModel.setDubboRequest(this.getDubboRequest());
        cacheableApiInfoModel.setParentId(this.getParentId());
        cacheableApiInfoModel.setGroupId(this.getGroupId());
        cacheableApiInfoModel.setGroupName(this.getGroupName());
        cacheableApiInfoModel.setApiParameterMappings(this.getApiParameterMappings());
        cacheableApiInfoModel.setRouteTagCompare(this.getRouteTagCompare());
        cacheableApiInfoModel.setRouteTagSource(this.getRouteTagSource());
        // Uses the is-style accessor because enableConditionRoute is a primitive boolean.
        cacheableApiInfoModel.setEnableConditionRoute(this.isEnableConditionRoute());
        cacheableApiInfoModel.setFlowDailyFreeRation(this.getFlowDailyFreeRation());
        cacheableApiInfoModel.setDefaultQpsLimit(this.getDefaultQpsLimit());
        cacheableApiInfoModel.setApiType(this.getApiType());
        cacheableApiInfoModel.setApiSignType(this.getApiSignType());
        // Passes on whatever map this object holds, including the immutable empty map produced by
        // transferFromApiInfoVO for blank input.
        cacheableApiInfoModel.setApiVerifyParams(this.getApiVerifyParams());
        cacheableApiInfoModel.setBlueApiUrl(this.getBlueApiUrl());
        cacheableApiInfoModel.setContentType(this.getContentType());
        return cacheableApiInfoModel;
    }
}
