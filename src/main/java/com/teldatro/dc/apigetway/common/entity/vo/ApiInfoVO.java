/*
 * Holds the settings of one API: identity, group, auth and signature options, protocol, parameter
 * modes, breaker, timeout, load-balance, routing and quota values. Lombok generates its getters
 * and setters. Validation constraints are split by group: id is checked only for Update and
 * Delete, while group, name, description and URL are checked only for SaveOrUpdate. The other
 * required fields declare no group, so they fall into the Default group. isSame counts two
 * instances as one API when their name and version match.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;
import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * only api info and some out param.
 */
@Getter
@Setter
public class ApiInfoVO implements Serializable {


    private static final long serialVersionUID = -3146649850387870414L;

    private Integer parentId;

    private String parentName;

    private String groupName;

    /**
     * 接口文档状态
     */
    private Integer documentStatus;

    /**
     * Required only under the Update or Delete group, so a new record may be validated without an
     * id.
     */
    @NotNull(message = "Id 不能为空", groups = {BaseGroup.Update.class, BaseGroup.Delete.class})
    private Long id;

    @NotNull(message = "GroupId 不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private Long groupId;

    @NotBlank(message = "Api方法名称不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private String apiName;

    @NotBlank(message = "Api描述不能为空", groups = BaseGroup.SaveOrUpdate.class)
    private String apiDesc;

    /**
     * This declares no groups, so it belongs to the Default group. It is checked only when
     * validation runs with Default, not with the Update, Delete or SaveOrUpdate group alone.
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

    @NotBlank(message = "Api 路由地址不能为空", groups = BaseGroup.SaveOrUpdate.class)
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

    private Integer responseType;

    @NotBlank(message = "接口版本不能为空")
    private String apiVersion;

    private Boolean isDeprecated;

    private Boolean isLoadBalance;

    private Integer slbType;

    // 生效状态  1,生效  0, 失效
    private Integer status;

    private String updateTime;

    // 是否启用条件路由
    private boolean enableConditionRoute;

    // 参与路由的tag来源类型
    private Integer routeTagSource;

    // 路由对比判断 比较算子
    private Integer routeTagCompare;

    // 单位byte 流量免费配额限制
    private Long flowDailyFreeRation;

    // qps上限
    private Long defaultQpsLimit;

    // 接口类型
    private Integer apiType;

    // 签名类型
    private Integer apiSignType;

    private String contentType;

    // 路由地址
    private String blueApiUrl;

    // 验签参数
    private String apiVerifyParams;

    // 是否验证 0不验证 1 验证

    private Integer isVerify;

    /**
     * Returns true if apiName and apiVersion are equal.
     */
    public boolean isSame(ApiInfoVO apiInfo) {
        // Each field is compared null-safely through Objects.equals, but the argument itself must
        // be non-null. For example, name "getUser" with version "1.0" on both sides gives true,
        // and id and every other field are ignored.
        return Objects.equals(apiInfo.getApiVersion(), apiVersion) && Objects.equals(apiInfo.apiName, apiName);
    }


}
