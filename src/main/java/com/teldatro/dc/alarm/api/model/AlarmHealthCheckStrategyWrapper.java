/*
 * Carries a health-check strategy between the API and the service layer. Bean validation
 * annotations check incoming values, Swagger annotations describe the fields, and Jackson's
 * @JsonIgnore keeps the audit fields out of JSON. Nested check instances and notify users travel
 * as lists alongside the strategy's own settings. getNotifyObject rebuilds a comma-joined name
 * string from the notify list on every call. getAlarmHealthCheckStrategy copies same-named
 * properties into a new strategy entity.
 */
package com.teldatro.dc.alarm.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckInstance;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckNotify;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.validator.constraints.Length;
import org.springframework.beans.BeanUtils;

/**
 * <p>
 * 健康检查Wrapper
 * </p>
 *
 */
@ApiModel(description = "健康检查Wrapper")
public class AlarmHealthCheckStrategyWrapper implements Serializable {


    private static final long serialVersionUID = -2515127450528257190L;

    /**
     * The name must contain a non-whitespace character and be at most 100 characters long; a blank
     * or longer name fails validation.
     */
    @ApiModelProperty("策略名称")
    @NotBlank(message = "策略名称不能为空")
    @Length(max = 100, message = "策略名称长度最大 100 字符")
    private String strategyName;

    private Integer id;

    @ApiModelProperty("检查对象")
    @NotNull(message = "检查对象不能为空")
    private Integer checkObject;

    @ApiModelProperty("检查方式")
    @NotNull(message = "检查方式不能为空")
    private Integer checkWay;

    @ApiModelProperty("检查周期")
    @NotNull(message = "检查周期不能为空")
    private Integer checkPeriod;

    /**
     * Holds the notify method setting as JSON text, kept as an unparsed string here; it must not
     * be blank.
     */
    @ApiModelProperty("通知方式json")
    @NotBlank(message = "通知方式不能为空")
    private String notifyWay;

    /**
     * Primitive, so it reads false until set.
     */
    @ApiModelProperty("是否健康")
    private boolean health;

    @ApiModelProperty("上一次异常时间")
    private Date lastUnhealthTime;

    /**
     * Jackson skips the four audit fields in both directions, so clients can neither send nor see
     * them.
     */
    @ApiModelProperty("创建人")
    @JsonIgnore
    private String createBy;

    @ApiModelProperty("创建时间")
    @JsonIgnore
    private Date createTime;

    @ApiModelProperty("修改人")
    @JsonIgnore
    private String modifyBy;

    @ApiModelProperty("修改时间")
    @JsonIgnore
    private Date modifyTime;

    @ApiModelProperty("异常阈值")
    private Integer unhealthQuota;

    private Integer status;

    private String uniqueNo;

    @Length(max = 3000, message = "curl表达式最大长度为 3000")
    private String curlExpress;

    @Length(max =  500, message = "code最大长度为 500")
    private String expectResponseCode;

    @Length(max =  500, message = "获取code表达式最大长度为 500")
    private String expectResponseCodePlaceholder;

    @Valid
    @ApiModelProperty("检查实例列表")
    private List<AlarmHealthCheckInstance> instances;

    @Valid
    @ApiModelProperty("通知人列表")
    @Size(min = 1, message = "检查通知人最小为 1")
    private List<AlarmHealthCheckNotify> notifies;

    /**
     * Has no setter; getNotifyObject rebuilds its value, so anything stored here is overwritten on
     * the next read.
     */
    @ApiModelProperty("通知人")
    private String notifyObject;

    public String getCurlExpress() {
        return curlExpress;
    }

    public void setCurlExpress(String curlExpress) {
        this.curlExpress = curlExpress;
    }

    public String getExpectResponseCode() {
        return expectResponseCode;
    }

    public void setExpectResponseCode(String expectResponseCode) {
        this.expectResponseCode = expectResponseCode;
    }

    public String getExpectResponseCodePlaceholder() {
        return expectResponseCodePlaceholder;
    }

    public void setExpectResponseCodePlaceholder(String expectResponseCodePlaceholder) {
        this.expectResponseCodePlaceholder = expectResponseCodePlaceholder;
    }

    /**
     * Resets the field to an empty string, then appends each notify user's name with a comma after
     * all but the last. Example: users a, b, c give "a,b,c"; a single user gives just its name; a
     * null or empty list gives "". A null user name is appended as the text null.
     */
    public String getNotifyObject() {
        notifyObject = "";
        if (CollectionUtils.isNotEmpty(notifies)) {
            for (int i = 0; i < notifies.size(); i++) {
                if (i != notifies.size() - 1) {
                    notifyObject += notifies.get(i).getUserName() + ",";
                } else {
                    notifyObject += notifies.get(i).getUserName();
                }
            }
        }
        return notifyObject;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public Integer getCheckPeriod() {
        return checkPeriod;
    }

    public void setCheckPeriod(Integer checkPeriod) {
        this.checkPeriod = checkPeriod;
    }

    public List<AlarmHealthCheckInstance> getInstances() {
        return instances;
    }

    public void setInstances(List<AlarmHealthCheckInstance> instances) {
        this.instances = instances;
    }

    public List<AlarmHealthCheckNotify> getNotifies() {
        return notifies;
    }

    public void setNotifies(List<AlarmHealthCheckNotify> notifies) {
        this.notifies = notifies;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCheckObject() {
        return checkObject;
    }

    public void setCheckObject(Integer checkObject) {
        this.checkObject = checkObject;
    }

    public Integer getCheckWay() {
        return checkWay;
    }

    public void setCheckWay(Integer checkWay) {
        this.checkWay = checkWay;
    }

    public Integer isCheckPeriod() {
        return checkPeriod;
    }

    public String getNotifyWay() {
        return notifyWay;
    }

    public void setNotifyWay(String notifyWay) {
        this.notifyWay = notifyWay;
    }

    public boolean isHealth() {
        return health;
    }

    public void setHealth(boolean health) {
        this.health = health;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public Date getLastUnhealthTime() {
        return lastUnhealthTime;
    }

    public void setLastUnhealthTime(Date lastUnhealthTime) {
        this.lastUnhealthTime = lastUnhealthTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getUnhealthQuota() {
        return unhealthQuota;
    }

    public void setUnhealthQuota(Integer unhealthQuota) {
        this.unhealthQuota = unhealthQuota;
    }

    @JsonIgnore
    public AlarmHealthCheckStrategy getAlarmHealthCheckStrategy() {

        final AlarmHealthCheckStrategy alarmHealthCheckStrategy = new AlarmHealthCheckStrategy();
        BeanUtils.copyProperties(this, alarmHealthCheckStrategy);
        return alarmHealthCheckStrategy;

    }
}
