package com.teldatro.dc.client.notify;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.alarm.api.notify.EmailMessage;
import com.teldatro.dc.alarm.api.notify.PhoneMessage;

/**
 * NotifyService
 **/

public interface NotifyService {
    /**
     * 发送短信消息
     * @param message phone message
     * @return GG
     */
    GG postPhoneMessage(PhoneMessage message);

    /**
     * 发送邮件消息
     * @param message email message
     * @return GG
     */
    GG postEmailMessage(EmailMessage message);
}
