/*
 * Mutable holder that pairs a delivery way with its recipients, a message template and the message
 * content. It holds the same four values as NotifyMetadata, but it has no repostTimes counter and
 * does not extend that class.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

import java.util.List;

public class NotifyChannel {
    private String content;
    private NotifyWayEnum notifyWay;
    private List<NotifyUser> notifyUsers;
    private NotifyMessageTemplate template;

    public String getContent() {
        return content;
    }

    public NotifyWayEnum getNotifyWay() {
        return notifyWay;
    }

    public List<NotifyUser> getNotifyUsers() {
        return notifyUsers;
    }

    public NotifyMessageTemplate getTemplate() {
        return template;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setNotifyWay(final NotifyWayEnum notifyWay) {
        this.notifyWay = notifyWay;
    }

    public void setNotifyUsers(final List<NotifyUser> notifyUsers) {
        this.notifyUsers = notifyUsers;
    }

    public void setTemplate(final NotifyMessageTemplate template) {
        this.template = template;
    }


    /**
     * Built from the getters, so nested users and the template print through their own toString
     * methods.
     */
    @Override
    public String toString() {
        return "NotifyChannel(content=" + getContent() + ", notifyWay=" + getNotifyWay() + ", notifyUsers=" + getNotifyUsers() + ", template=" + getTemplate() + ")";
    }
}
