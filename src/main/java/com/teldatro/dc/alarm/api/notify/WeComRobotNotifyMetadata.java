/*
 * WeCom robot variant of NotifyMetadata that also carries a robot webhook string, set by the
 * static factory or the setter.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

import java.util.List;

public class WeComRobotNotifyMetadata extends NotifyMetadata {

    private String robotWebHook;

    /**
     * Fills delivery way, recipients, template and webhook in one call. Content stays null, and
     * repostTimes keeps the fresh zero counter from the parent.
     */
    public static WeComRobotNotifyMetadata build(NotifyWayEnum notifyWayEnum, List<NotifyUser> notifyUsers,
                                                 NotifyMessageTemplate notifyMessageTemplate, String robotWebHook) {
        WeComRobotNotifyMetadata weComRobotNotifyMetadata = new WeComRobotNotifyMetadata();
        weComRobotNotifyMetadata.setNotifyWay(notifyWayEnum);
        weComRobotNotifyMetadata.setNotifyUsers(notifyUsers);
        weComRobotNotifyMetadata.setTemplate(notifyMessageTemplate);
        weComRobotNotifyMetadata.setRobotWebHook(robotWebHook);
        return weComRobotNotifyMetadata;
    }

    public String getRobotWebHook() {
        return robotWebHook;
    }

    public void setRobotWebHook(final String robotWebHook) {
        this.robotWebHook = robotWebHook;
    }

    /**
     * Prints only the webhook, not the inherited fields.
     */
    @Override
    public String toString() {
        return "WeComRobotNotifyMetadata(robotWebHook=" + getRobotWebHook() + ")";
    }
}
