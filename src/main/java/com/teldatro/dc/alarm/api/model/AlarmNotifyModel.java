/*
 * Notify-user model for the API, validated on input and converted to and from the AlarmNotify
 * entity. transferFrom copies every field except id, so a converted entity carries no key from the
 * model; transferTo copies id as well. The list helpers map each element in order through those
 * single converters, and toString prints every field.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmNotify;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

/**
 * 通知主体DTO
 */
@Valid
public class AlarmNotifyModel {

    /**
     * The three readOnly properties are marked read-only only in the Swagger docs; nothing here
     * enforces it, and transferFrom still copies strategyId and userId.
     */
    @ApiModelProperty(value = "自增主键id", readOnly = true)
    private Integer id;

    @ApiModelProperty(value = "策略主体自增主键", readOnly = true)
    private Integer strategyId;

    @ApiModelProperty(value = "示例平台用户id", readOnly = true)
    private String userId;

    /**
     * userName, phone, email and workerNo must each be non-blank and within their length limit:
     * 100 characters for name, email and worker number, and 20 for phone.
     */
    @Length(max = 100, message = "用户名称最多输入100个字符")
    @ApiModelProperty(value = "用户名称", required = true)
    @NotBlank(message = "用户名称不能为空")
    private String userName;

    @Length(max = 20, message = "联系电话最多输入20个字符")
    @ApiModelProperty(value = "联系电话", required = true)
    @NotBlank(message = "联系电话不能为空")
    private String phone;

    /**
     * Only non-blank and length are checked; the email format itself is not validated here.
     */
    @ApiModelProperty(value = "电子邮件", required = true)
    @NotBlank(message = "电子邮件不能为空")
    @Length(max = 100, message = "电子邮件最多输入100个字符")
    private String email;

    @ApiModelProperty(value = "企业微信用户id", readOnly = true)
    private String qwUserId;

    @ApiModelProperty(value = "工号", required = true)
    @NotBlank(message = "工号不能为空")
    @Length(max = 100, message = "工号最多输入100个字符")
    private String workerNo;

    @ApiModelProperty("通知方式")
    private String notifyWay;

    /**
     * Copied unchanged in both directions like the other fields, and carries no validation.
     */
    private Integer notifyFor;

    /**
     * Returns a new list in input order; a null input or a null element throws
     * NullPointerException.
     */
    public static List<AlarmNotify> transferFromList(List<AlarmNotifyModel> notifyModels) {
        List<AlarmNotify> notifies = new ArrayList<>();
        notifyModels.forEach(x -> notifies.add(transferFrom(x)));
        return notifies;
    }


    /**
     * Leaves id unset, so the entity gets no key from the model; the other nine fields are copied
     * as they are.
     */
    public static AlarmNotify transferFrom(AlarmNotifyModel notifyModel) {
        AlarmNotify notify = new AlarmNotify();
        notify.setStrategyId(notifyModel.getStrategyId());
        notify.setUserName(notifyModel.getUserName());
        notify.setUserId(notifyModel.getUserId());
        notify.setPhone(notifyModel.getPhone());
        notify.setEmail(notifyModel.getEmail());
        notify.setWorkerNo(notifyModel.getWorkerNo());
        notify.setQwUserId(notifyModel.getQwUserId());
        notify.setNotifyWay(notifyModel.getNotifyWay());
        notify.setNotifyFor(notifyModel.getNotifyFor());
        return notify;
    }

    /**
     * Copies all ten fields from the entity, id included.
     */
    public static AlarmNotifyModel transferTo(AlarmNotify notify) {
        AlarmNotifyModel notifyModel = new AlarmNotifyModel();
        notifyModel.setId(notify.getId());
        notifyModel.setStrategyId(notify.getStrategyId());
        notifyModel.setId(notify.getId());
        notifyModel.setEmail(notify.getEmail());
        notifyModel.setQwUserId(notify.getQwUserId());
        notifyModel.setPhone(notify.getPhone());
        notifyModel.setUserId(notify.getUserId());
        notifyModel.setUserName(notify.getUserName());
        notifyModel.setWorkerNo(notify.getWorkerNo());
        notifyModel.setNotifyWay(notify.getNotifyWay());
        notifyModel.setNotifyFor(notify.getNotifyFor());
        return notifyModel;
    }

    /**
     * Mirrors transferFromList in the entity-to-model direction.
     */
    public static List<AlarmNotifyModel> transferToList(List<AlarmNotify> notifies) {
        List<AlarmNotifyModel> notifyModels = new ArrayList<>();
        notifies.forEach(x -> notifyModels.add(transferTo(x)));
        return notifyModels;
    }

    public Integer getId() {
        return id;
    }

    public Integer getStrategyId() {
        return strategyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getQwUserId() {
        return qwUserId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public String getNotifyWay() {
        return notifyWay;
    }

    public Integer getNotifyFor() {
        return notifyFor;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setStrategyId(final Integer strategyId) {
        this.strategyId = strategyId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setQwUserId(final String qwUserId) {
        this.qwUserId = qwUserId;
    }

    public void setWorkerNo(final String workerNo) {
        this.workerNo = workerNo;
    }

    public void setNotifyWay(final String notifyWay) {
        this.notifyWay = notifyWay;
    }

    public void setNotifyFor(final Integer notifyFor) {
        this.notifyFor = notifyFor;
    }

    /**
     * Includes phone and email in plain text, so logging this object writes contact details.
     */
    @Override
    public String toString() {
        return "AlarmNotifyModel(id=" + this.getId() + ", strategyId=" + this.getStrategyId() + ", userId=" + this.getUserId() + ", userName=" + this.getUserName() + ", phone=" + this.getPhone() + ", email=" + this.getEmail() + ", qwUserId=" + this.getQwUserId() + ", workerNo=" + this.getWorkerNo() + ", notifyWay=" + this.getNotifyWay() + ", notifyFor=" + this.getNotifyFor() + ")";
    }
}
