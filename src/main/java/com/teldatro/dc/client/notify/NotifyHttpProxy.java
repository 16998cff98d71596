package com.teldatro.dc.client.notify;

import com.teldatro.dc.etl.transport.template.BaseRestTemplate;

/**
 * Use for send notify message.
 **/

public interface NotifyHttpProxy {

    /**
     * 获取短信通知服务URL
     * @return notifyServiceUrl
     */
    String getPhoneNotifyServiceUrl();

    /**
     * 获取邮件通知服务URL
     * @return notifyServiceUrl
     */
    String getEmailNotifyServiceUrl();

    /**
     * 获取请求模板
     * @return template
     */
    BaseRestTemplate getRestTemplate();
}
