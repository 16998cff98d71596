/*
 * Request and response model for a message template, with converters to and from the
 * AlarmMessageTemplate entity. transferFrom turns incoming models into entities and sets only id,
 * name, style and content. transferTo sends entities back out and also carries their create and
 * update times. The list variants apply the single-item converter to each element in order.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmMessageTemplate;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Valid
public class AlarmMessageTemplateModel {

    private Integer id;

    /**
     * The name must be non-blank and between 4 and 10 characters, counted as Java string length;
     * for example, a 3-character name fails and so does an 11-character one.
     */
    @NotBlank(message = "消息模版名称不能为空")
    @Size(min = 4, max = 10, message = "模版名称至少4个字符最多不超过10个字符")
    private String messageTemplateName;

    @NotNull(message = "消息模版格式不能为空")
    private Integer messageTemplateStyle;

    @NotBlank(message = "消息模版内容不能为空")
    private String messageTemplateContent;

    /**
     * Both timestamps are filled only from the entity in transferTo; transferFrom ignores them.
     */
    private LocalDateTime createTime;

    private LocalDateTime updateTime;

    /**
     * Builds a new list in input order. An empty input gives an empty list; a null input, or a
     * null element, throws NullPointerException.
     */
    public static List<AlarmMessageTemplate> transferFromList(List<AlarmMessageTemplateModel> messageTemplateModels) {
        List<AlarmMessageTemplate> messageTemplates = new ArrayList<>();
        messageTemplateModels.forEach(x -> messageTemplates.add(transferFrom(x)));
        return messageTemplates;
    }


    /**
     * Leaves the entity's create and update times unset, so any timestamps the client sent in the
     * model are dropped.
     */
    public static AlarmMessageTemplate transferFrom(AlarmMessageTemplateModel messageTemplateModel) {
        AlarmMessageTemplate messageTemplate = new AlarmMessageTemplate();
        messageTemplate.setId(messageTemplateModel.getId());
        messageTemplate.setMessageTemplateName(messageTemplateModel.getMessageTemplateName());
        messageTemplate.setMessageTemplateStyle(messageTemplateModel.getMessageTemplateStyle());
        messageTemplate.setMessageTemplateContent(messageTemplateModel.getMessageTemplateContent());
        return messageTemplate;
    }

    /**
     * Copies all six fields, including both timestamps, which transferFrom does not carry in the
     * other direction.
     */
    public static AlarmMessageTemplateModel transferTo(AlarmMessageTemplate messageTemplate) {
        AlarmMessageTemplateModel messageTemplateModel = new AlarmMessageTemplateModel();
        messageTemplateModel.setId(messageTemplate.getId());
        messageTemplateModel.setMessageTemplateName(messageTemplate.getMessageTemplateName());
        messageTemplateModel.setMessageTemplateStyle(messageTemplate.getMessageTemplateStyle());
        messageTemplateModel.setMessageTemplateContent(messageTemplate.getMessageTemplateContent());
        messageTemplateModel.setCreateTime(messageTemplate.getCreateTime());
        messageTemplateModel.setUpdateTime(messageTemplate.getUpdateTime());
        return messageTemplateModel;
    }

    /**
     * Same element-by-element mapping as transferFromList, in the entity-to-model direction; a
     * null input throws.
     */
    public static List<AlarmMessageTemplateModel> transferToList(List<AlarmMessageTemplate> messageTemplates) {
        List<AlarmMessageTemplateModel> messageTemplateModels = new ArrayList<>();
        messageTemplates.forEach(x -> messageTemplateModels.add(transferTo(x)));
        return messageTemplateModels;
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
        // Prints every field through its getter, including the full template content.
        return "AlarmMessageTemplateModel(id=" + this.getId() + ", messageTemplateName=" + this.getMessageTemplateName() + ", messageTemplateStyle=" + this.getMessageTemplateStyle() + ", messageTemplateContent=" + this.getMessageTemplateContent() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ")";
    }
}
