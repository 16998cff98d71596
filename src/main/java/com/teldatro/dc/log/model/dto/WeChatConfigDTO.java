/*
 * Serializable holder for a webhook URL and a list of mobile numbers. It can be created empty and
 * filled through setters, or filled in one step by the two-argument constructor.
 */
package com.teldatro.dc.log.model.dto;

import java.io.Serializable;
import java.util.List;

public class WeChatConfigDTO implements Serializable {

    private String webhookUrl;

    // mobiles
    private List<String> mobilePhoneList;

    public WeChatConfigDTO(){

    }

    /**
     * Keeps the list reference exactly as passed, with no copy, so later changes the caller makes
     * to that list show up here.
     */
    public WeChatConfigDTO(final String webhookUrl, final List<String> phones) {
        this.webhookUrl = webhookUrl;
        this.mobilePhoneList = phones;
    }

    public void setMobilePhoneList(List<String> mobilePhoneList) {
        this.mobilePhoneList = mobilePhoneList;
    }

    public void setWebhookUrl(String webhookUrl) {
        this.webhookUrl = webhookUrl;
    }

    public List<String> getMobilePhoneList() {
        return mobilePhoneList;
    }

    public String getWebhookUrl() {
        return webhookUrl;
    }

    @Override
    public String toString() {
        return "WeChatConfigDTO{" +
                "webhookUrl='" + webhookUrl + '\'' +
                ", mobilePhoneList=" + mobilePhoneList +
                '}';
    }
}
