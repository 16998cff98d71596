/*
 * Registers the notify client beans: a server address manager, the service that posts phone and
 * email messages, and the proxy supplying their URLs and REST template.
 */
package com.teldatro.dc.client.notify;

import org.springframework.context.annotation.Bean;

/**
 * Notify client configuration.
 **/

public class NotifyConfiguration {
    @Bean
    public ServerManager serverManager(){
        return new ServerManager();
    }

    @Bean
    public NotifyService notifyService(){
        return new NotifyServiceDelegate();
    }

    @Bean
    public NotifyHttpProxy notifyHttpProxy(){
        return new NotifyHttpProxyDelegate();
    }
}
