/*
 * Holds one row of alarm_event_history: an alarm raised against a resource, how it was notified,
 * who handled it and when it recovered. convertFrom turns an event rule, a strategy body wrapper,
 * a quota and a status into a fresh row, with the time stamps and handling fields preset. The
 * accessors let persistence code read and fill every field. equals, hashCode and toString all
 * cover the same fourteen fields, id included. So a row with a null id never equals one that has
 * an id, even when every other field matches.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.enums.AlarmHistoryStatusEnum;
import com.teldatro.dc.alarm.api.enums.AlarmModeEnum;
import com.teldatro.dc.alarm.api.enums.HandleStateEnum;
import com.teldatro.dc.alarm.api.enums.MonitorResourceEnum;
import com.teldatro.dc.alarm.api.enums.MonitorSourceEnum;
import com.teldatro.dc.alarm.api.model.AlarmStrategyBodyWrapper;
import com.teldatro.dc.alarm.api.model.QuotaEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description 告警事件历史表
 */

@TableName("alarm_event_history")
public class AlarmEventHistory implements Serializable {
    /**
     * IdType.AUTO leaves the value to the database's auto-increment on insert, which is why
     * convertFrom never sets it and the field is null on a new row.
     */
    @TableId(type = IdType.AUTO, value = "id")
    private Integer id;

    /**
     * 告警维度
     */
    private Integer dimension;
    /**
     * 告警相关资源实例ID
     */
    private String downResource;
    /**
     * 告警时间
     */
    private Date alarmTime;
    /**
     * 资源类型
     */
    private String resource;
    /**
     * 配额名称
     */
    private String quotaName;
    /**
     * 告警详情
     */
    private String eventDetail;

    /**
     * 告警通知方式
     */
    private String alarmMode;
    /**
     * 来源
     */
    private String source;
    /**
     * 处理状态
     */
    private Integer handleState;
    /**
     * 处理人
     */
    private String handleBy;
    /**
     * 处理时间
     */
    private Date handleTime;

    /**
     * 当前告警状态
     */
    private Integer status;

    /**
     * 异常恢复时间
     */
    private Date recoverTime;


    /**
     * Builds a new, not yet persisted row for one alarm occurrence; downResource is stored as
     * given. All four object arguments are dereferenced, so none may be null. Enum lookups turn
     * codes into text: resource and source get enum constant names and alarmMode gets the mode's
     * description. So those three columns hold text, while dimension, status and handleState hold
     * integer codes.
     */
    public static AlarmEventHistory convertFrom(AlarmStrategyEventRule eventRule, String downResource, AlarmStrategyBodyWrapper bodyWrapper, QuotaEntity quotaEntity, AlarmHistoryStatusEnum statusEnum){
        AlarmEventHistory quotaHistory = new AlarmEventHistory();
        // Stamped with the time the object is built, not the time the row is inserted.
        quotaHistory.setAlarmTime(new Date());
        quotaHistory.setDownResource(downResource);
        quotaHistory.setDimension(bodyWrapper.getMonitorDimension());
        // name() stores the constant's identifier, so renaming a MonitorResourceEnum constant
        // changes what new rows contain.
        quotaHistory.setResource(MonitorResourceEnum.matchCode(bodyWrapper.getMonitorResource()).name());
        quotaHistory.setQuotaName(quotaEntity.getQuotaName());
        // Unlike resource and source, this stores getDesc() of the matched mode, so it follows the
        // description text rather than the constant name.
        quotaHistory.setAlarmMode((AlarmModeEnum.matchCode(eventRule.getAlarmMode()).getDesc()));
        // As with resource, the MonitorSourceEnum constant name is stored, not its code.
        quotaHistory.setSource(MonitorSourceEnum.matchCode(bodyWrapper.getMonitorSource()).name());
        // statusEnum is dereferenced here, so a null status fails before the recovery check
        // further down.
        quotaHistory.setStatus(statusEnum.getCode());
        // Every new row starts as 待处理 whatever its alarm status, including a 恢复正常 row.
        quotaHistory.setHandleState(HandleStateEnum.待处理.getCode());
        // Empty strings rather than null for detail and handler, so both are non-null on a new
        // row, while handleTime is set to null explicitly.
        quotaHistory.setEventDetail("");
        quotaHistory.setHandleBy("");
        quotaHistory.setHandleTime(null);

        // recoverTime is set only for 恢复正常 and stays null for any other status. Because it comes
        // from a second new Date(), it can be a few milliseconds later than alarmTime.
        if(AlarmHistoryStatusEnum.恢复正常.equals(statusEnum)){
            quotaHistory.setRecoverTime(new Date());
        }
        return quotaHistory;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getDimension() {
        return this.dimension;
    }

    public String getDownResource() {
        return this.downResource;
    }

    /**
     * Returns the stored Date itself, not a copy, so mutating the result also changes this row's
     * equals and hashCode.
     */
    public Date getAlarmTime() {
        return this.alarmTime;
    }

    public String getResource() {
        return this.resource;
    }

    public String getQuotaName() {
        return this.quotaName;
    }

    public String getEventDetail() {
        return this.eventDetail;
    }

    public String getAlarmMode() {
        return this.alarmMode;
    }

    public String getSource() {
        return this.source;
    }

    public Integer getHandleState() {
        return this.handleState;
    }

    public String getHandleBy() {
        return this.handleBy;
    }

    public Date getHandleTime() {
        return this.handleTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Date getRecoverTime() {
        return this.recoverTime;
    }

    /**
     * id takes part in equals and hashCode, so assigning it changes which rows this one equals and
     * where it sits in hash-based collections.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setDimension(final Integer dimension) {
        this.dimension = dimension;
    }

    public void setDownResource(final String downResource) {
        this.downResource = downResource;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show through this row.
     */
    public void setAlarmTime(final Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setQuotaName(final String quotaName) {
        this.quotaName = quotaName;
    }

    public void setEventDetail(final String eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setAlarmMode(final String alarmMode) {
        this.alarmMode = alarmMode;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setHandleState(final Integer handleState) {
        this.handleState = handleState;
    }

    public void setHandleBy(final String handleBy) {
        this.handleBy = handleBy;
    }

    public void setHandleTime(final Date handleTime) {
        this.handleTime = handleTime;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setRecoverTime(final Date recoverTime) {
        this.recoverTime = recoverTime;
    }

    /**
     * Compares all fourteen fields null-safely. Two nulls match, null against a value does not,
     * and otherwise the field's own equals decides. Integer fields are checked first, then strings
     * and dates, and Date fields compare by millisecond value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AlarmEventHistory)) return false;
        final AlarmEventHistory other = (AlarmEventHistory) o;
        // Asks the other object whether it accepts this class, so a subclass that overrides
        // canEqual can refuse equality in both directions and keep equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Example: ids 5 and 5 move on to the next field, null and 5 return false, and null and
        // null move on.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$dimension = this.getDimension();
        final Object other$dimension = other.getDimension();
        if (this$dimension == null ? other$dimension != null : !this$dimension.equals(other$dimension)) return false;
        final Object this$handleState = this.getHandleState();
        final Object other$handleState = other.getHandleState();
        if (this$handleState == null ? other$handleState != null : !this$handleState.equals(other$handleState))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$downResource = this.getDownResource();
        final Object other$downResource = other.getDownResource();
        if (this$downResource == null ? other$downResource != null : !this$downResource.equals(other$downResource))
            return false;
        final Object this$alarmTime = this.getAlarmTime();
        final Object other$alarmTime = other.getAlarmTime();
        if (this$alarmTime == null ? other$alarmTime != null : !this$alarmTime.equals(other$alarmTime)) return false;
        final Object this$resource = this.getResource();
        final Object other$resource = other.getResource();
        if (this$resource == null ? other$resource != null : !this$resource.equals(other$resource)) return false;
        final Object this$quotaName = this.getQuotaName();
        final Object other$quotaName = other.getQuotaName();
        if (this$quotaName == null ? other$quotaName != null : !this$quotaName.equals(other$quotaName)) return false;
        final Object this$eventDetail = this.getEventDetail();
        final Object other$eventDetail = other.getEventDetail();
        if (this$eventDetail == null ? other$eventDetail != null : !this$eventDetail.equals(other$eventDetail))
            return false;
        final Object this$alarmMode = this.getAlarmMode();
        final Object other$alarmMode = other.getAlarmMode();
        if (this$alarmMode == null ? other$alarmMode != null : !this$alarmMode.equals(other$alarmMode)) return false;
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) return false;
        final Object this$handleBy = this.getHandleBy();
        final Object other$handleBy = other.getHandleBy();
        if (this$handleBy == null ? other$handleBy != null : !this$handleBy.equals(other$handleBy)) return false;
        final Object this$handleTime = this.getHandleTime();
        final Object other$handleTime = other.getHandleTime();
        if (this$handleTime == null ? other$handleTime != null : !this$handleTime.equals(other$handleTime))
            return false;
        final Object this$recoverTime = this.getRecoverTime();
        final Object other$recoverTime = other.getRecoverTime();
        if (this$recoverTime == null ? other$recoverTime != null : !this$recoverTime.equals(other$recoverTime))
            return false;
        return true;
    }

    /**
     * True for any AlarmEventHistory, subclasses included; a subclass that adds fields has to
     * override it to reject plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AlarmEventHistory;
    }

    /**
     * Combines the same fourteen fields as equals, in the same order, so equal rows hash alike.
     * Each step multiplies the running result by 59 and adds the field's hash, or 43 for null, and
     * int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Example: a null id gives 1 * 59 + 43 = 102 after this step, while id 7 gives 1 * 59 + 7
        // = 66, since an Integer's hash is its value.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $dimension = this.getDimension();
        result = result * PRIME + ($dimension == null ? 43 : $dimension.hashCode());
        final Object $handleState = this.getHandleState();
        result = result * PRIME + ($handleState == null ? 43 : $handleState.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $downResource = this.getDownResource();
        result = result * PRIME + ($downResource == null ? 43 : $downResource.hashCode());
        final Object $alarmTime = this.getAlarmTime();
        result = result * PRIME + ($alarmTime == null ? 43 : $alarmTime.hashCode());
        final Object $resource = this.getResource();
        result = result * PRIME + ($resource == null ? 43 : $resource.hashCode());
        final Object $quotaName = this.getQuotaName();
        result = result * PRIME + ($quotaName == null ? 43 : $quotaName.hashCode());
        final Object $eventDetail = this.getEventDetail();
        result = result * PRIME + ($eventDetail == null ? 43 : $eventDetail.hashCode());
        final Object $alarmMode = this.getAlarmMode();
        result = result * PRIME + ($alarmMode == null ? 43 : $alarmMode.hashCode());
        final Object $source = this.getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        final Object $handleBy = this.getHandleBy();
        result = result * PRIME + ($handleBy == null ? 43 : $handleBy.hashCode());
        final Object $handleTime = this.getHandleTime();
        result = result * PRIME + ($handleTime == null ? 43 : $handleTime.hashCode());
        final Object $recoverTime = this.getRecoverTime();
        result = result * PRIME + ($recoverTime == null ? 43 : $recoverTime.hashCode());
        return result;
    }

    /**
     * Lists every field by name in declaration order, with Date values in Date.toString form and
     * null fields printed as null.
     */
    @Override
    public String toString() {
        return "AlarmEventHistory(id=" + this.getId() + ", dimension=" + this.getDimension() + ", downResource=" + this.getDownResource() + ", alarmTime=" + this.getAlarmTime() + ", resource=" + this.getResource() + ", quotaName=" + this.getQuotaName() + ", eventDetail=" + this.getEventDetail() + ", alarmMode=" + this.getAlarmMode() + ", source=" + this.getSource() + ", handleState=" + this.getHandleState() + ", handleBy=" + this.getHandleBy() + ", handleTime=" + this.getHandleTime() + ", status=" + this.getStatus() + ", recoverTime=" + this.getRecoverTime() + ")";
    }

}
