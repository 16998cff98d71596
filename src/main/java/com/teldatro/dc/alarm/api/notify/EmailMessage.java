/*
 * Describes one e-mail notification: the recipient address, subject, body content, sender details,
 * a send time and a delay in milliseconds. Its type is always NotifyWayEnum.E_MAIL, which lets
 * code working through the Message interface tell it apart. Address, subject and content have no
 * setters, so only the nested builder can set them, while source, sender and send time can still
 * be changed afterwards. The NotBlank rules take effect only when a bean validator checks the
 * object; building it does not.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;

public class EmailMessage implements Serializable, Message {

    /**
     * Email 地址
     */
    @NotBlank(message = "Email address can not be blank")
    private String email;

    /**
     * Email 标题
     */
    @NotBlank(message = "Email subject can not be blank")
    private String emailSubject;

    /**
     * Sender From
     */
    private String source;

    /**
     * Sender
     */
    private String sender;

    /**
     * Email 模版内容
     */
    @NotBlank(message = "Email content can not be blank")
    private String content;

    private Date sendTime;

    /**
     * Primitive, so a message built without withDelayTimeMs carries a delay of 0.
     */
    private long delayTimeMs;

    /**
     * Fixed channel tag for callers that hold only a Message reference.
     */
    @Override
    public NotifyWayEnum getType() {
        return NotifyWayEnum.E_MAIL;
    }

    /**
     * Chainable builder holding its own copy of every field; the private constructor leaves
     * builder() as the sole entry point.
     */
    public static final class EmailMessageEntityBuilder {
        private String email;
        private String emailSubject;
        private String source;
        private String sender;
        private String content;
        private Date sendTime;
        private long delayTimeMs;

        private EmailMessageEntityBuilder() {
        }

        public static EmailMessageEntityBuilder builder() {
            return new EmailMessageEntityBuilder();
        }

        public EmailMessageEntityBuilder withEmail(String email) {
            this.email = email;
            return this;
        }

        public EmailMessageEntityBuilder withEmailSubject(String emailSubject) {
            this.emailSubject = emailSubject;
            return this;
        }

        public EmailMessageEntityBuilder withSource(String source) {
            this.source = source;
            return this;
        }

        public EmailMessageEntityBuilder withSender(String sender) {
            this.sender = sender;
            return this;
        }

        public EmailMessageEntityBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public EmailMessageEntityBuilder withSendTime(Date sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public EmailMessageEntityBuilder withDelayTimeMs(long delayTimeMs) {
            this.delayTimeMs = delayTimeMs;
            return this;
        }

        /**
         * Writes the fields directly, since the message has no setters for address, subject or
         * content. Each call returns a new message. Unset strings stay null, which the NotBlank
         * checks reject for the three required ones.
         */
        public EmailMessage build() {
            EmailMessage emailMessageEntity = new EmailMessage();
            emailMessageEntity.email = this.email;
            emailMessageEntity.content = this.content;
            emailMessageEntity.sendTime = this.sendTime;
            emailMessageEntity.source = this.source;
            emailMessageEntity.sender = this.sender;
            emailMessageEntity.emailSubject = this.emailSubject;
            emailMessageEntity.delayTimeMs = this.delayTimeMs;
            return emailMessageEntity;
        }
    }

    public String getEmail() {
        return email;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getSource() {
        return source;
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public long getDelayTimeMs() {
        return delayTimeMs;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

}
