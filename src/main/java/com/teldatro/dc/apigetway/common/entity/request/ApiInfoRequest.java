/*
 * Carries the fields of one API definition together with paging inputs and lists of weights, IP
 * black and white lists, in and out modes and group ids. Bean Validation groups from BaseGroup
 * decide which constraints apply to a call: paging under Page, id under Update and Delete, group,
 * name, description and route under SaveOrUpdate, and the ungrouped checks under Default. Lombok
 * generates accessors and toString, and two helper methods derive booleans from the fields.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;
import com.teldatro.dc.apigetway.common.enums.ApiSignTypeEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ApiInfoRequest implements Serializable ,AuthorityCheckRequest,BasePage {
    private static final long serialVersionUID = 1L;
    private String username;
    private String password;
    /**
     * limit and page are required only when validation runs with BaseGroup.Page, so a request
     * validated for saving can leave them null.
     */
    @NotNull(message = "缺少分页参数limit",groups = BaseGroup.Page.class)
    private Integer limit;
    @NotNull(message = "缺少分页参数page",groups = BaseGroup.Page.class)
    private Long page;
    private List<Integer> documentStatus;
    private List<ApiWeightRequest> apiWeightRequestList;
    private Boolean isApiWeightUpdate;
    private List<IpRequest> blackList;
    private Boolean isBlackListUpdate;
    private List<IpRequest> whiteList;
    private Boolean isWhiteListUpdate;
    private Long currentCount;
    private DubboRequest dubboRequest;

    /**
     * Lombok skips generating an accessor that already exists, so this hand-written getter and
     * setter pair is the one in use.
     */
    public DubboRequest getDubboRequest() {
        return dubboRequest;
    }

    public void setDubboRequest(DubboRequest dubboRequest) {
        this.dubboRequest = dubboRequest;
    }

    private Boolean isDubboUpdate;

    private List<Long> groupIds;
    private List<InModeRequest> inModeRequestList;
    private Boolean inModeUpdate;
    private List<OutModeRequest> outModeRequestList;
    private Boolean outModeUpdate;
    //基础信息
    @NotNull(message = "Id 不能为空",groups = {BaseGroup.Update.class, BaseGroup.Delete.class})
    private Long id;
    @NotNull(message = "GroupId 不能为空",groups = BaseGroup.SaveOrUpdate.class)
    private Long groupId;
    @NotBlank(message = "Api方法名称不能为空",groups = BaseGroup.SaveOrUpdate.class)
    private String apiName;
    @NotBlank(message = "Api描述不能为空",groups = BaseGroup.SaveOrUpdate.class)
    private String apiDesc;
    /**
     * Constraints without a groups attribute belong to the Default group, so they are checked only
     * when Default is requested, not when validation runs with Update or SaveOrUpdate alone.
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

    @NotBlank(message = "Api 路由地址不能为空",groups = BaseGroup.SaveOrUpdate.class)
    private String apiUrl;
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
    private String contentType;
    private String blueApiUrl;
    private Integer responseType;
    @NotBlank(message = "接口版本不能为空")
    private String apiVersion;
    private Boolean isDeprecated;
    private Boolean isLoadBalance;
    private Integer slbType;
    private Integer status;
    private String updateTime;
    /**
     * As a primitive this flag starts as false rather than null, and Lombok names its getter
     * isEnableConditionRoute.
     */
    private boolean enableConditionRoute;
    private Integer routeTagSource;
    private Integer routeTagCompare;
    private Long flowDailyFreeRation;
    /**
     * 接口租户类型定义
     */
    private Integer apiType= ApiSignTypeEnum.COMMON_API.getType(); //接口签名类型
    private Integer apiSignType;

    /**
     * 鉴权参数列表
     */
    private Integer isVerify;
    private Map<String,String> apiVerifyParams;


    /**
     * True only when id, username and password are all non-null; an id with a null password yields
     * false.
     */
    public boolean isDeletable() {
        return null != this.getId() && Objects.nonNull(password) && Objects.nonNull(username);
    }

    /**
     * True when id is set and at least one of apiVersion or apiName is non-null; an id with both
     * null yields false.
     */
    public boolean isUpdateKey() {
        return this.getId() != null && (this.getApiVersion() != null || this.getApiName() != null);
    }

}
