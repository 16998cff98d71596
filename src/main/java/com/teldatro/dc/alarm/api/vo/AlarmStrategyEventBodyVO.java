/*
 * Holds one event-type alarm strategy as it moves between API clients and the server. Its Bean
 * Validation constraints reject a request that lacks a type, a name, any of the monitoring
 * settings, the alarm mode, the notify channels, or a non-empty list of resources, notify
 * recipients or event rules. getBodyVO turns it into an AlarmStrategyBodyVO by copying every field
 * across. Jackson skips createTime and createBy in both directions, so only server code can set
 * those two values. equals and hashCode visit the same nineteen fields in the same order, so the
 * two always agree.
 */
package com.teldatro.dc.alarm.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * 事件类告警主体
 */

@Valid
@ApiModel("策略主体")
public class AlarmStrategyEventBodyVO {

    /** 自增主键id */
    @ApiModelProperty(value ="自增主键id",readOnly = true)
    private Integer id;
    /** 策略主体唯一标识 */
    @ApiModelProperty(value ="策略主体唯一标识",readOnly = true)
    private String bodyNo;
    /** 告警类型 */
    @ApiModelProperty(value ="告警类型",required = true)
    @NotNull(message = "告警类型不能为空")
    private Integer type;
    /** 策略名称 */
    @NotBlank(message = "策略名称不能为空")
    @ApiModelProperty(value ="策略名称",required = true)
    @Length(max = 100,message = "策略名称最多输入100个字符")
    private String groupName;
    /** 监控资源 */
    @ApiModelProperty(value ="监控资源",required = true)
    @NotNull(message = "监控资源不能为空")
    private Integer monitorResource;
    /** 监控来源 */
    @NotNull(message = "监控来源不能为空")
    @ApiModelProperty(value ="监控来源",required = true)
    private Integer monitorSource;
    /** 监控维度 */
    @NotNull(message = "监控维度不能为空")
    @ApiModelProperty(value ="监控维度",required = true)
    private Integer monitorDimension;
    /** 监控范围 */
    @NotNull(message = "监控范围不能为空")
    @ApiModelProperty(value ="监控范围",required = true)
    private Integer monitorRange;
    /** 告警模式 */
    @NotNull(message = "告警模式不能为空")
    @ApiModelProperty(value ="告警模式",required = true)
    private Integer alarmMode;
    /** 通知方式 */
    @Valid
    @ApiModelProperty(value ="通知方式",required = true)
    @NotEmpty(message = "通知方式不能为空")
    private List<Integer> notifyWay;
    /**
     * 执行模块的唯一标识(脚本的唯一标识为模块的唯一标识)
     */
    @ApiModelProperty("执行脚本的唯一标识")
    private String executeModuleId;

    @ApiModelProperty(value ="创建时间",readOnly = true)
    @JsonIgnore
    private Date createTime;
    /**
     * Hidden from JSON in both directions for the same reason as createTime. A value can only come
     * from setCreateBy in server code.
     */
    @ApiModelProperty(value ="创建人",readOnly = true)
    @JsonIgnore
    private String createBy;
    @ApiModelProperty(value ="创建人",readOnly = true)
    private String modifyBy;
    /**
     * The same holds here as for modifyBy: readOnly is documentation only, and Jackson both reads
     * and writes this field.
     */
    @ApiModelProperty(value ="创建人",readOnly = true)
    private Date modifyTime;

    /** 策略状态 */
    @ApiModelProperty(value ="策略状态",required = true)
    private Integer status;

    //--------需要深度绑定-------//

    @Valid
    @NotEmpty(message = "监控资源列表不能为空")
    @ApiModelProperty(value ="监控资源列表",required = true)
    private List<@Valid AlarmStrategyResourceVO> resources;

    @Valid
    @NotEmpty(message = "通知人列表不能为空")
    @ApiModelProperty(value ="通知人信息列表",required = true)
    private List<@Valid AlarmStrategyNotifyVO> notifyList;

    /** 事件告警生效规则 */
    @Valid
    @NotEmpty(message = "事件告警规则不能为空")
    @ApiModelProperty(value ="事件告警策略规则列表")
    private List<@Valid AlarmStrategyEventRuleVO> eventRules;

    @JsonIgnore
    public AlarmStrategyBodyVO getBodyVO(){
        // A fresh target is built on every call, and nothing is cached between calls.
        AlarmStrategyBodyVO bodyVO = new AlarmStrategyBodyVO();
        bodyVO.setAlarmMode(this.getAlarmMode());
        bodyVO.setBodyNo(this.getBodyNo());
        // The list is passed with its AlarmStrategyEventRuleVO element type, so
        // AlarmStrategyBodyVO's setter must accept that type. Changing the rule type here means
        // changing it there too.
        bodyVO.setEventRules(this.getEventRules());
        // createBy and createTime are never filled from JSON, so they arrive here as null unless
        // server code set them before this call.
        bodyVO.setCreateBy(this.getCreateBy());
        bodyVO.setCreateTime(this.getCreateTime());
        bodyVO.setGroupName(this.getGroupName());
        bodyVO.setId(this.getId());
        bodyVO.setExecuteModuleId(this.getExecuteModuleId());
        bodyVO.setMonitorDimension(this.getMonitorDimension());
        bodyVO.setResources(this.getResources());
        bodyVO.setMonitorRange(this.getMonitorRange());
        bodyVO.setMonitorSource(this.getMonitorSource());
        bodyVO.setMonitorResource(this.getMonitorResource());
        bodyVO.setNotifyWay(this.getNotifyWay());
        bodyVO.setNotifyList(this.getNotifyList());
        bodyVO.setModifyTime(this.getModifyTime());
        bodyVO.setModifyBy(this.getModifyBy());
        bodyVO.setType(this.getType());
        // status carries no validation constraint in this class, so a missing status is copied
        // across as null.
        bodyVO.setStatus(this.getStatus());
        return bodyVO;
    }

    public Integer getId() {
        return this.id;
    }

    public String getBodyNo() {
        return this.bodyNo;
    }

    public Integer getType() {
        return this.type;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Integer getMonitorResource() {
        return this.monitorResource;
    }

    public Integer getMonitorSource() {
        return this.monitorSource;
    }

    public Integer getMonitorDimension() {
        return this.monitorDimension;
    }

    public Integer getMonitorRange() {
        return this.monitorRange;
    }

    public Integer getAlarmMode() {
        return this.alarmMode;
    }

    public List<Integer> getNotifyWay() {
        return this.notifyWay;
    }

    public String getExecuteModuleId() {
        return this.executeModuleId;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public String getModifyBy() {
        return this.modifyBy;
    }

    public Date getModifyTime() {
        return this.modifyTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public List<@Valid AlarmStrategyResourceVO> getResources() {
        return this.resources;
    }

    public List<@Valid AlarmStrategyNotifyVO> getNotifyList() {
        return this.notifyList;
    }

    public List<@Valid AlarmStrategyEventRuleVO> getEventRules() {
        return this.eventRules;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setBodyNo(final String bodyNo) {
        this.bodyNo = bodyNo;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setMonitorResource(final Integer monitorResource) {
        this.monitorResource = monitorResource;
    }

    public void setMonitorSource(final Integer monitorSource) {
        this.monitorSource = monitorSource;
    }

    public void setMonitorDimension(final Integer monitorDimension) {
        this.monitorDimension = monitorDimension;
    }

    public void setMonitorRange(final Integer monitorRange) {
        this.monitorRange = monitorRange;
    }

    public void setAlarmMode(final Integer alarmMode) {
        this.alarmMode = alarmMode;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getNotifyWay,
     * equals, hashCode and getBodyVO.
     */
    public void setNotifyWay(final List<Integer> notifyWay) {
        this.notifyWay = notifyWay;
    }

    public void setExecuteModuleId(final String executeModuleId) {
        this.executeModuleId = executeModuleId;
    }

    @JsonIgnore
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    /**
     * As with setCreateTime, JSON input never reaches this setter, and only server code supplies
     * the creator.
     */
    @JsonIgnore
    public void setCreateBy(final String createBy) {
        this.createBy = createBy;
    }

    public void setModifyBy(final String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public void setModifyTime(final Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so adding to or removing from it later changes this
     * object's validation outcome and its hash.
     */
    public void setResources(final List<@Valid AlarmStrategyResourceVO> resources) {
        this.resources = resources;
    }

    public void setNotifyList(final List<@Valid AlarmStrategyNotifyVO> notifyList) {
        this.notifyList = notifyList;
    }

    public void setEventRules(final List<@Valid AlarmStrategyEventRuleVO> eventRules) {
        this.eventRules = eventRules;
    }

    /**
     * Compares the nineteen fields one at a time with null-safe equality and returns false at the
     * first difference. Two instances whose fields are all null are equal. Lists compare with
     * List.equals, so element order and each element's equals both count, and Date fields compare
     * by their millisecond value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AlarmStrategyEventBodyVO)) return false;
        final AlarmStrategyEventBodyVO other = (AlarmStrategyEventBodyVO) o;
        // The other object is asked whether it can equal this one. A subclass that overrides
        // canEqual to accept only its own type then never equals a plain instance, which keeps
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Two nulls count as equal, while a null against a value counts as unequal. For example,
        // id null against id 5 returns false here before any other field is examined.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$monitorResource = this.getMonitorResource();
        final Object other$monitorResource = other.getMonitorResource();
        if (this$monitorResource == null ? other$monitorResource != null : !this$monitorResource.equals(other$monitorResource))
            return false;
        final Object this$monitorSource = this.getMonitorSource();
        final Object other$monitorSource = other.getMonitorSource();
        if (this$monitorSource == null ? other$monitorSource != null : !this$monitorSource.equals(other$monitorSource))
            return false;
        final Object this$monitorDimension = this.getMonitorDimension();
        final Object other$monitorDimension = other.getMonitorDimension();
        if (this$monitorDimension == null ? other$monitorDimension != null : !this$monitorDimension.equals(other$monitorDimension))
            return false;
        final Object this$monitorRange = this.getMonitorRange();
        final Object other$monitorRange = other.getMonitorRange();
        if (this$monitorRange == null ? other$monitorRange != null : !this$monitorRange.equals(other$monitorRange))
            return false;
        final Object this$alarmMode = this.getAlarmMode();
        final Object other$alarmMode = other.getAlarmMode();
        if (this$alarmMode == null ? other$alarmMode != null : !this$alarmMode.equals(other$alarmMode)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$bodyNo = this.getBodyNo();
        final Object other$bodyNo = other.getBodyNo();
        if (this$bodyNo == null ? other$bodyNo != null : !this$bodyNo.equals(other$bodyNo)) return false;
        final Object this$groupName = this.getGroupName();
        final Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        final Object this$notifyWay = this.getNotifyWay();
        final Object other$notifyWay = other.getNotifyWay();
        if (this$notifyWay == null ? other$notifyWay != null : !this$notifyWay.equals(other$notifyWay)) return false;
        final Object this$executeModuleId = this.getExecuteModuleId();
        final Object other$executeModuleId = other.getExecuteModuleId();
        if (this$executeModuleId == null ? other$executeModuleId != null : !this$executeModuleId.equals(other$executeModuleId))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$modifyBy = this.getModifyBy();
        final Object other$modifyBy = other.getModifyBy();
        if (this$modifyBy == null ? other$modifyBy != null : !this$modifyBy.equals(other$modifyBy)) return false;
        final Object this$modifyTime = this.getModifyTime();
        final Object other$modifyTime = other.getModifyTime();
        if (this$modifyTime == null ? other$modifyTime != null : !this$modifyTime.equals(other$modifyTime))
            return false;
        final Object this$resources = this.getResources();
        final Object other$resources = other.getResources();
        if (this$resources == null ? other$resources != null : !this$resources.equals(other$resources)) return false;
        final Object this$notifyList = this.getNotifyList();
        final Object other$notifyList = other.getNotifyList();
        if (this$notifyList == null ? other$notifyList != null : !this$notifyList.equals(other$notifyList))
            return false;
        final Object this$eventRules = this.getEventRules();
        final Object other$eventRules = other.getEventRules();
        if (this$eventRules == null ? other$eventRules != null : !this$eventRules.equals(other$eventRules))
            return false;
        // Reached only when all nineteen pairs matched.
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type, because equals
     * calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AlarmStrategyEventBodyVO;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, using multiplier 59 and the value 43
        // for a null. With every field null, the first step gives 1*59+43 = 102 and the second
        // gives 102*59+43 = 6061, continuing through all nineteen fields. Int overflow simply
        // wraps around.
        int PRIME = 59;
        int result = 1;
        // Every field is mutable, so the hash changes whenever one is set. An instance used as a
        // HashMap key or held in a HashSet must not be modified while it is stored, or lookups
        // will no longer find it.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $monitorResource = this.getMonitorResource();
        result = result * PRIME + ($monitorResource == null ? 43 : $monitorResource.hashCode());
        final Object $monitorSource = this.getMonitorSource();
        result = result * PRIME + ($monitorSource == null ? 43 : $monitorSource.hashCode());
        final Object $monitorDimension = this.getMonitorDimension();
        result = result * PRIME + ($monitorDimension == null ? 43 : $monitorDimension.hashCode());
        final Object $monitorRange = this.getMonitorRange();
        result = result * PRIME + ($monitorRange == null ? 43 : $monitorRange.hashCode());
        final Object $alarmMode = this.getAlarmMode();
        result = result * PRIME + ($alarmMode == null ? 43 : $alarmMode.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $bodyNo = this.getBodyNo();
        result = result * PRIME + ($bodyNo == null ? 43 : $bodyNo.hashCode());
        final Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        final Object $notifyWay = this.getNotifyWay();
        result = result * PRIME + ($notifyWay == null ? 43 : $notifyWay.hashCode());
        final Object $executeModuleId = this.getExecuteModuleId();
        result = result * PRIME + ($executeModuleId == null ? 43 : $executeModuleId.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $modifyBy = this.getModifyBy();
        result = result * PRIME + ($modifyBy == null ? 43 : $modifyBy.hashCode());
        final Object $modifyTime = this.getModifyTime();
        result = result * PRIME + ($modifyTime == null ? 43 : $modifyTime.hashCode());
        final Object $resources = this.getResources();
        // The hash of a list depends on every element's hashCode, so large resource lists make
        // this method proportionally slower.
        result = result * PRIME + ($resources == null ? 43 : $resources.hashCode());
        final Object $notifyList = this.getNotifyList();
        result = result * PRIME + ($notifyList == null ? 43 : $notifyList.hashCode());
        final Object $eventRules = this.getEventRules();
        result = result * PRIME + ($eventRules == null ? 43 : $eventRules.hashCode());
        return result;
    }

    /**
     * Prints all nineteen fields, including createTime and createBy, which JSON hides. Lists are
     * rendered through their own toString, so log lines grow with the size of the resource,
     * recipient and rule lists. The fields appear in declaration order rather than the order
     * equals uses.
     */
    @Override
    public String toString() {
        return "AlarmStrategyEventBodyVO(id=" + this.getId() + ", bodyNo=" + this.getBodyNo() + ", type=" + this.getType() + ", groupName=" + this.getGroupName() + ", monitorResource=" + this.getMonitorResource() + ", monitorSource=" + this.getMonitorSource() + ", monitorDimension=" + this.getMonitorDimension() + ", monitorRange=" + this.getMonitorRange() + ", alarmMode=" + this.getAlarmMode() + ", notifyWay=" + this.getNotifyWay() + ", executeModuleId=" + this.getExecuteModuleId() + ", createTime=" + this.getCreateTime() + ", createBy=" + this.getCreateBy() + ", modifyBy=" + this.getModifyBy() + ", modifyTime=" + this.getModifyTime() + ", status=" + this.getStatus() + ", resources=" + this.getResources() + ", notifyList=" + this.getNotifyList() + ", eventRules=" + this.getEventRules() + ")";
    }
}
