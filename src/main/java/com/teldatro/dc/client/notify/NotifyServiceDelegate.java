/*
 * Posts phone and email notify messages over HTTP: each method gets a template and a URL from the
 * injected NotifyHttpProxy, sends the message as the body with empty headers and query, and
 * returns the GG payload of the response.
 */
package com.teldatro.dc.client.notify;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.alarm.api.notify.EmailMessage;
import com.teldatro.dc.alarm.api.notify.PhoneMessage;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.template.SyncRestTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * NotifyService Impl
 **/
@Component
public class NotifyServiceDelegate implements NotifyService {

    @Autowired
    private NotifyHttpProxy httpProxy;

    @Override
    public GG postPhoneMessage(PhoneMessage phoneMessage) {
        // The cast requires getRestTemplate to return a SyncRestTemplate, as
        // NotifyHttpProxyDelegate does; any other BaseRestTemplate would throw ClassCastException.
        SyncRestTemplate restTemplate = (SyncRestTemplate) httpProxy.getRestTemplate();

        RestResult<GG> result = restTemplate.post(httpProxy.getPhoneNotifyServiceUrl(), Header.EMPTY,
                Query.EMPTY, phoneMessage, GG.class);

        // Only the data is returned; the rest of the RestResult is dropped.
        return result.getData();
    }

    @Override
    public GG postEmailMessage(EmailMessage emailMessage) {
        SyncRestTemplate restTemplate = (SyncRestTemplate) httpProxy.getRestTemplate();

        RestResult<GG> result = restTemplate.post(httpProxy.getEmailNotifyServiceUrl(), Header.EMPTY,
                Query.EMPTY, emailMessage, GG.class);

        return result.getData();
    }
}
