/*
 * Notification channels, mail or short message, with no numeric code.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 通知方式：邮件、短信
 */
public enum NotifyWayEnum {
    E_MAIL, SHORT_MESSAGE
}
