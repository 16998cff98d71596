/*
 * Binds the teldatro.dc.tea.* properties and ignores unknown keys. Each field stays null when its
 * key is absent. The auto-configuration then falls back for openlog and clientCode, while proxy is
 * copied as is, so it may be null.
 */
package com.teldatro.dc.tea.springboot;

import com.teldatro.dc.tea.base.TeaHttpHost;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @ClassName: DcTeaProperties
 * @Description: 配置属性
 **/
@ConfigurationProperties(prefix = "teldatro.dc.tea", ignoreUnknownFields = true)
public class DcTeaProperties {

    private Boolean openlog;

    private Integer clientCode;

    private TeaHttpHost proxy;

    public Boolean getOpenlog() {
        return openlog;
    }

    public void setOpenlog(Boolean openlog) {
        this.openlog = openlog;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public TeaHttpHost getProxy() {
        return proxy;
    }

    public void setProxy(TeaHttpHost proxy) {
        this.proxy = proxy;
    }
}
