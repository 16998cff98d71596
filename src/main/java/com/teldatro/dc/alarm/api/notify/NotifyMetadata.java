/*
 * Base description of one notification send: content, delivery way, recipients, template and a
 * repostTimes counter. The email, WeCom app and WeCom robot variants extend it, and the robot
 * variant adds a webhook.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NotifyMetadata {
    /**
     * Starts at 0. The getter returns this live AtomicInteger, so callers increment it in place.
     */
    private AtomicInteger repostTimes = new AtomicInteger(0);
    private String content;
    private NotifyWayEnum notifyWay;
    private List<NotifyUser> notifyUsers;
    private NotifyMessageTemplate template;

    public AtomicInteger getRepostTimes() {
        return repostTimes;
    }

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

    /**
     * Replaces the counter object itself; anyone holding the old one stops seeing this instance's
     * count.
     */
    public void setRepostTimes(final AtomicInteger repostTimes) {
        this.repostTimes = repostTimes;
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
     * The counter prints as its current number.
     */
    @Override
    public String toString() {
        return "NotifyMetadata(repostTimes=" + getRepostTimes() + ", content=" + getContent() + ", notifyWay=" + getNotifyWay() + ", notifyUsers=" + getNotifyUsers() + ", template=" + getTemplate() + ")";
    }
}
