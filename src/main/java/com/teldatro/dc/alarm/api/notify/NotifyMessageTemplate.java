/*
 * Notification-side copy of a stored message template: an id, name, style code, template text, and
 * creation and update times. The static factory maps an AlarmMessageTemplateModel onto a fresh
 * instance field by field. The rest is plain accessors and a toString over all six fields.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.model.AlarmMessageTemplateModel;

import java.time.LocalDateTime;

public class NotifyMessageTemplate {

    /**
     * Mirrors the model's id; it stays null for templates built by hand without setId.
     */
    private Integer id;

    /**
     * 模板
     */

    private String messageTemplateName;

    /**
     * 模板类型
     */

    private Integer messageTemplateStyle;

    /**
     * 模板内容
     */
    private String messageTemplateContent;

    /**
     * Taken from the model by the factory. LocalDateTime is immutable, so the shared value cannot
     * be changed through either object.
     */
    private LocalDateTime createTime;

    private LocalDateTime updateTime;

    /**
     * Copies all six model fields through the setters into a new template. Nothing is checked or
     * defaulted: a null model throws NullPointerException on the first getter call, and null
     * fields on the model stay null here. The style code is passed on as the Integer it is,
     * without interpretation.
     */
    public static NotifyMessageTemplate getFromAlarmMessageTemplateModel(AlarmMessageTemplateModel alarmMessageTemplateModel) {
        NotifyMessageTemplate notifyMessageTemplate = new NotifyMessageTemplate();
        notifyMessageTemplate.setMessageTemplateContent(alarmMessageTemplateModel.getMessageTemplateContent());
        notifyMessageTemplate.setMessageTemplateName(alarmMessageTemplateModel.getMessageTemplateName());
        notifyMessageTemplate.setMessageTemplateStyle(alarmMessageTemplateModel.getMessageTemplateStyle());
        notifyMessageTemplate.setId(alarmMessageTemplateModel.getId());
        notifyMessageTemplate.setCreateTime(alarmMessageTemplateModel.getCreateTime());
        notifyMessageTemplate.setUpdateTime(alarmMessageTemplateModel.getUpdateTime());
        return notifyMessageTemplate;
    }

    public Integer getId() {
        return id;
    }

    public String getMessageTemplateName() {
        return messageTemplateName;
    }

    public Integer getMessageTemplateStyle() {
        return messageTemplateStyle;
    }

    public String getMessageTemplateContent() {
        return messageTemplateContent;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setMessageTemplateName(final String messageTemplateName) {
        this.messageTemplateName = messageTemplateName;
    }

    public void setMessageTemplateStyle(final Integer messageTemplateStyle) {
        this.messageTemplateStyle = messageTemplateStyle;
    }

    public void setMessageTemplateContent(final String messageTemplateContent) {
        this.messageTemplateContent = messageTemplateContent;
    }

    public void setCreateTime(final LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(final LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "NotifyMessageTemplate(id=" + getId() + ", messageTemplateName=" + getMessageTemplateName() + ", messageTemplateStyle=" + getMessageTemplateStyle() + ", messageTemplateContent=" + getMessageTemplateContent() + ", createTime=" + getCreateTime() + ", updateTime=" + getUpdateTime() + ")";
    }
}
