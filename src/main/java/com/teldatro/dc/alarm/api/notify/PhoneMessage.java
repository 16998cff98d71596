/*
 * Describes one short-message notification: phone number, template id, content, sender details,
 * send time and a delay in milliseconds. Its type is always NotifyWayEnum.SHORT_MESSAGE. Number,
 * template id, content and delay can be set only through the nested builder, while source, sender
 * and send time have setters. The validation rules require a non-blank number and content and a
 * template id of at least 1, and they apply only when a bean validator checks the object.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class PhoneMessage implements Serializable, Message {

    /**
     * 电话号
     */
    @NotBlank(message = "Phone number can not be blank")
    private String phone;

    /**
     * Phone 模版编码
     */
    @NotNull(message = "Phone moduleId can not be blank")
    @Min(value = 1 , message = "Phone moduleId can not be blank")
    private Integer templateId;

    /**
     * sender from
     */
    private String source;

    /**
     * sender
     */
    private String sender;

    /**
     * Phone 告警消息内容
     */
    @NotBlank(message = "Phone content can not be blank")
    private String content;

    private Date sendTime;

    /**
     * Primitive, so an unset delay is 0.
     */
    private long delayTimeMs;

    public String getPhone() {
        return phone;
    }

    /**
     * Unboxes the stored Integer. Messages made by the builder always carry a value here, because
     * the builder keeps the id as a primitive.
     */
    public int getTemplateId() {
        return templateId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public long getDelayTimeMs() {
        return delayTimeMs;
    }

    /**
     * Fixed channel tag read through the Message interface.
     */
    @Override
    public NotifyWayEnum getType() {
        return NotifyWayEnum.SHORT_MESSAGE;
    }

    /**
     * Chainable builder. Its templateId is a primitive int, so an id that is never given arrives
     * as 0, which the Min(1) rule rejects on validation.
     */
    public static final class PhoneMessageEntityBuilder {
        private String phone;
        private int templateId;
        private String source;
        private String sender;
        private String content;
        private Date sendTime;
        private long delayTimeMs;

        private PhoneMessageEntityBuilder() {
        }

        public static PhoneMessageEntityBuilder builder() {
            return new PhoneMessageEntityBuilder();
        }

        public PhoneMessageEntityBuilder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public PhoneMessageEntityBuilder withTemplateId(int templateId) {
            this.templateId = templateId;
            return this;
        }

        public PhoneMessageEntityBuilder withSource(String source) {
            this.source = source;
            return this;
        }

        public PhoneMessageEntityBuilder withSender(String sender) {
            this.sender = sender;
            return this;
        }

        public PhoneMessageEntityBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public PhoneMessageEntityBuilder withSendTime(Date sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public PhoneMessageEntityBuilder withDelayTimeMs(long delayTimeMs) {
            this.delayTimeMs = delayTimeMs;
            return this;
        }

        /**
         * Writes straight into the private fields, which is the only route for phone, template id,
         * content and delay. Each call makes a new message, and unset strings stay null.
         */
        public PhoneMessage build() {
            PhoneMessage phoneMessageEntity = new PhoneMessage();
            phoneMessageEntity.templateId = this.templateId;
            phoneMessageEntity.delayTimeMs = this.delayTimeMs;
            phoneMessageEntity.phone = this.phone;
            phoneMessageEntity.sender = this.sender;
            phoneMessageEntity.sendTime = this.sendTime;
            phoneMessageEntity.source = this.source;
            phoneMessageEntity.content = this.content;
            return phoneMessageEntity;
        }
    }
}
