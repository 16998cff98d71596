/*
 * Named configuration holding one webhook string; loading from properties reads nothing, so the
 * webhook stays null until setWebhook is called.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Properties;

public class AlarmWayDcConfig extends ServiceDcConfig  {

   private String webhook ;

    public AlarmWayDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
    }

    public String getWebhook() {
        return webhook;
    }

    public void setWebhook(String webhook) {
        this.webhook = webhook;
    }
}
