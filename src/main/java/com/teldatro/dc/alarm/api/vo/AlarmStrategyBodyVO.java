/*
 * Carries one alarm strategy body as a Jackson-serialized request/response object, with Lombok
 * @Data generating its accessors, equals, hashCode and toString. Bean Validation checks it in
 * layers: the default group requires type, name (at most 100 characters), the monitoring fields,
 * alarm mode, notify ways, resources and notify list, and cascades into each nested resource, rule
 * and notify element. The rule lists depend on the group the caller validates with: rules is
 * enforced only under ValidGroup.Quota and eventRules only under ValidGroup.Event, so a caller
 * must pick the group that matches the alarm type. createTime and createBy carry @JsonIgnore and
 * are skipped by Jackson in both directions, while modifyBy and modifyTime are not.
 */
package com.teldatro.dc.alarm.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.teldatro.dc.alarm.api.validate.ValidGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * 类名称：AlarmStrategyBodyVO
 * 类描述：告警策略主体信息
 */
@Data
@Valid
@ApiModel(value = "策略主体")
public class AlarmStrategyBodyVO implements Serializable {

    /**
     * 自增主键
     */
    @ApiModelProperty(value = "自增主键id", readOnly = true)
    private Integer id;

    /**
     * 策略主体唯一标识
     */
    @ApiModelProperty(value = "策略主体唯一标识", readOnly = true)
    private String bodyNo;

    /**
     * 告警规则类型
     */
    @ApiModelProperty(value = "告警类型", required = true)
    @NotNull(message = "告警类型不能为空")
    private Integer type;

    /**
     * 监控组名称
     */
    @ApiModelProperty(value = "策略名称", required = true)
    @NotBlank(message = "策略名称不能为空")
    @Length(max = 100, message = "策略名称最多输入100个字符")
    private String groupName;

    /**
     * 监控资源
     */
    @ApiModelProperty(value = "监控资源", required = true)
    @NotNull(message = "监控资源不能为空")
    private Integer monitorResource;

    /**
     * 监控源
     */
    @ApiModelProperty(value = "监控来源", required = true)
    @NotNull(message = "监控来源不能为空")
    private Integer monitorSource;

    /**
     * 监控维度
     */
    @ApiModelProperty(value = "监控维度", required = true)
    @NotNull(message = "监控维度不能为空")
    private Integer monitorDimension;

    /**
     * 监控范围
     */
    @ApiModelProperty(value = "监控范围", required = true)
    @NotNull(message = "监控范围不能为空")
    private Integer monitorRange;

    /**
     *  告警模式
     */
    @ApiModelProperty(value = "告警模式", required = true)
    @NotNull(message = "告警模式不能为空")
    private Integer alarmMode;

    /**
     * 通知方式
     */
    @ApiModelProperty(value = "通知方式", required = true)
    @NotEmpty(message = "通知方式不能为空")
    @Valid
    private List<Integer> notifyWay;

    /**
     * Has no validation constraint and is not marked required, so null or blank passes every
     * group; only the Swagger text ties it to a script's unique identifier.
     */
    @ApiModelProperty(value = "执行脚本的唯一标识")
    private String executeModuleId;

    /**
     * 创建时间
     */
    @JsonIgnore
    @ApiModelProperty(value = "创建时间", readOnly = true)
    private Date createTime;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人", readOnly = true)
    @JsonIgnore
    private String createBy;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "创建人", readOnly = true)
    private String modifyBy;

    /**
     * 修改时间
     */
    @ApiModelProperty(value = "创建人", readOnly = true)
    private Date modifyTime;

    /**
     * 策略状态
     */
    @ApiModelProperty(value = "策略状态", required = true)
    private Integer status;

    /**
     * 监控资源列表
     */
    @Valid
    @ApiModelProperty(value = "监控资源列表", required = true)
    @NotEmpty(message = "监控资源列表不能为空")
    private List<@Valid AlarmStrategyResourceVO> resources;

    /**
     * 阈值规则列表
     */
    @Valid
    @NotNull(message = "阈值告警规则不能为空", groups = ValidGroup.Quota.class)
    @ApiModelProperty("阈值告警策略规则列表")
    @NotEmpty(message = "阈值告警规则不能为空", groups = ValidGroup.Quota.class)
    private List<@Valid AlarmStrategyRuleVO> rules;

    /**
     * 通知人列表
     */
    @Valid
    @ApiModelProperty(value = "通知人信息列表", required = true)
    @NotEmpty(message = "通知人列表不能为空")
    private List<@Valid AlarmStrategyNotifyVO> notifyList;

    /**
     * 事件规则列表
     */
    @Valid
    @NotNull(message = "事件告警规则不能为空", groups = ValidGroup.Event.class)
    @NotEmpty(message = "事件告警规则不能为空", groups = ValidGroup.Event.class)
    @ApiModelProperty("事件告警策略规则列表")
    private List<@Valid AlarmStrategyEventRuleVO> eventRules;

    /**
     * Carries no constraint in any group, so a null or empty list passes validation, and the
     * strings are not checked as URLs.
     */
    @ApiModelProperty("告警回调地址")
    private List<String> alarmCallbackUrls;
}
