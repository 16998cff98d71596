package com.teldatro.dc.client.notify;

import com.teldatro.dc.etl.transport.request.okhttp.OkHttpSyncClientRequest;
import com.teldatro.dc.etl.transport.template.BaseRestTemplate;
import com.teldatro.dc.etl.transport.template.SyncRestTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * NotifyHttpProxy Impl
 **/
@Component
public class NotifyHttpProxyDelegate implements NotifyHttpProxy {
    private static final String PHONE_NOTIFY_SERVICE_URI = "/v1/dan/notify/postPhone";

    private static final String EMAIL_NOTIFY_SERVICE_URI = "/v1/dan/notify/postEmail";

    private static final String URL_PREFIX = "http://";

    @Autowired
    private ServerManager serverManager;

    @Override
    public String getPhoneNotifyServiceUrl() {
        return URL_PREFIX + serverManager.getOneServerAddress() + PHONE_NOTIFY_SERVICE_URI;
    }

    @Override
    public String getEmailNotifyServiceUrl() {
        return URL_PREFIX + serverManager.getOneServerAddress() + EMAIL_NOTIFY_SERVICE_URI;
    }

    @Override
    public BaseRestTemplate getRestTemplate() {
        // A new template is built on every call, wrapping whatever
        // OkHttpSyncClientRequest.getInstance returns.
        SyncRestTemplate syncRestTemplate = new SyncRestTemplate(OkHttpSyncClientRequest.getInstance());
        return syncRestTemplate;
    }
}
